/*
 * Forwards GLSurfaceView's GL-thread callbacks to static Native calls, and runs Java.ML before
 * Native.ML on every frame.
 */
package com.zaldatec.start;

import android.opengl.GLSurfaceView;
import android.os.Process;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class ViewRenderer implements GLSurfaceView.Renderer
{
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		Native.MI();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		// Passes the surface size in pixels, both on the first layout after creation and on later
		// resizes.
		Native.RS(w, h);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		// Java.ML runs first in each frame, before the native step.
		Java.ML();
		// a zero result from the native loop ends the process
		if(Native.ML()==0)
			Process.killProcess(Process.myPid());
	}
}
