/*
 * Plain stand-in for the game's native side (libcocos2djs), which is not rebuilt here: each call
 * back from the Java side writes one Android log line under the tag cocos2djs.
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2djs"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_loginCallback(JNIEnv *env, jclass cls) {
    log_line(env, "loginCallback");
}

JNIEXPORT void JNICALL
Java_com_telvato_platformJniHelper_PlatformSDKJniHelper_payCallback(JNIEnv *env, jclass cls, jstring orderId) {
    char line[256];
    const char *id = (*env)->GetStringUTFChars(env, orderId, NULL);
    snprintf(line, sizeof line, "payCallback %s", id);
    (*env)->ReleaseStringUTFChars(env, orderId, id);
    log_line(env, line);
}
