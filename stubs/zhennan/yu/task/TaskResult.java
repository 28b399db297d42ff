/* Small working replacement of the zhennan.yu request library (see CacheConfig): a failed request. */
package zhennan.yu.task;

public class TaskResult {
	/** The HTTP status, or -1 when no answer came. */
	public final int status;
	public final String message;

	public TaskResult(int status, String message) {
		this.status = status;
		this.message = message;
	}
}
