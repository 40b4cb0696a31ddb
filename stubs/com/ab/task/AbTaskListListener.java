// Stand-in for the andbase library (com.ab), written from its callers in this app.
package com.ab.task;

import java.util.List;

/** 任务的工作：getList() 在后台线程执行，其结果交给主线程的 update(list)。 */
public interface AbTaskListListener {

	List<?> getList();

	void update(List<?> paramList);
}
