/* Small working replacement of the zhennan.yu request library (see CacheConfig): the answer to one request. */
package zhennan.yu.cache;

import zhennan.yu.task.TaskResult;

public interface CacheResponse {
	/** The body of an HTTP 200 answer. */
	void doResonse(Object response);

	/** Any other status, or an I/O error. */
	void doError(TaskResult result);
}
