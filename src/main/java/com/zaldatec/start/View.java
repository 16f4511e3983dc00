package com.zaldatec.start;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class View extends GLSurfaceView implements SensorEventListener
{
  private SensorManager m_sensorManager;
  private Sensor        m_rotationSensor;

  public View(Activity anActivity)
  {
    super(anActivity);
    setRenderer(new ViewRenderer());
    m_sensorManager  = (SensorManager)anActivity.getSystemService(Context.SENSOR_SERVICE);
    m_rotationSensor = (m_sensorManager != null) ? m_sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
  }

  @Override
  public void onPause()
  {
    if (m_rotationSensor != null) m_sensorManager.unregisterListener(this);
    super.onPause();
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (m_rotationSensor != null) m_sensorManager.registerListener(this, m_rotationSensor, SensorManager.SENSOR_DELAY_GAME);
  }

  @Override
  public boolean onTouchEvent(MotionEvent anEvent)
  {
    int locIndex = anEvent.getActionIndex();
    switch (anEvent.getActionMasked())
    {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_POINTER_DOWN:
        Native.TS(anEvent.getPointerId(locIndex), anEvent.getX(locIndex), anEvent.getY(locIndex));
        break;

      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i < anEvent.getPointerCount(); i++)
        {
          Native.TM(anEvent.getPointerId(i), anEvent.getX(i), anEvent.getY(i));
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_POINTER_UP:
        Native.TE(anEvent.getPointerId(locIndex), anEvent.getX(locIndex), anEvent.getY(locIndex));
        break;

      case MotionEvent.ACTION_CANCEL:
        for (int i = 0; i < anEvent.getPointerCount(); i++)
        {
          Native.TE(anEvent.getPointerId(i), anEvent.getX(i), anEvent.getY(i));
        }
        break;
    }
    return(true);
  }

  // The attitude is kept as w, x, y, z: the order Native.AC takes it in
  @Override
  public void onSensorChanged(SensorEvent anEvent)
  {
    SensorManager.getQuaternionFromVector(Java.s_attitude, anEvent.values);
  }

  @Override
  public void onAccuracyChanged(Sensor aSensor, int anAccuracy)
  {
  }
}
