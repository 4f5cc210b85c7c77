package com.taltarix.tuesdayengine.async;

public interface IAsyncCallback {
	/**
	 * Runs the asynchronous work itself; onComplete is called once it finishes.
	 */
	public void workToDo();

	/**
	 * This method is called when the asynchronous work has finished its
	 * execution.
	 */
	public void onComplete();
}
