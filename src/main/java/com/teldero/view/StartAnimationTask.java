/*
 * Runs later as a Runnable and starts the LoadView's frame animation only if one has been set by
 * then.
 */
package com.teldero.view;

/**
 * 启动加载页的帧动画
 */
class StartAnimationTask implements Runnable {
	final LoadView loadView;

	StartAnimationTask(LoadView loadView) {
		this.loadView = loadView;
	}

	@Override
	public void run() {
		if (loadView.frameAnimation != null) {
			loadView.frameAnimation.start();
		}
	}
}
