package com.zaldatec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import com.normelor.games505.chimpactsquash.AppHost;
import com.normelor.games505.chimpactsquash.StartActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

public class ViewTest extends AppHost
{
  @Test
  public void frame() throws Exception
  {
    launch();
    Field locField = GLSurfaceView.class.getDeclaredField("mRenderer");
    locField.setAccessible(true);
    GLSurfaceView.Renderer locRenderer = (GLSurfaceView.Renderer)locField.get(Java.s_view);
    assertTrue(locRenderer instanceof ViewRenderer);
    ShadowNative.reset();
    locRenderer.onSurfaceCreated(null, null);
    locRenderer.onSurfaceChanged(null, 640, 480);
    locRenderer.onDrawFrame(null);
    assertEquals(List.of(args("MI"), args("RS"), args("AC"), args("ML")), calls(null));
    assertEquals(args(640, 480), calls("RS").get(0));
    assertEquals(args(0, 0f, 0f, 0f, 0f), calls("AC").get(0));
  }

  @Test
  public void touch()
  {
    launch();
    Touch(MotionEvent.ACTION_DOWN, 10, 20);
    Touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40);
    Touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41);
    Touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 11, 21, 32, 42);
    Touch(MotionEvent.ACTION_UP, 12, 22);
    assertEquals(List.of(args(0, 10f, 20f), args(1, 30f, 40f)), calls("TS"));
    assertEquals(List.of(args(0, 11f, 21f), args(1, 31f, 41f)), calls("TM"));
    assertEquals(List.of(args(1, 32f, 42f), args(0, 12f, 22f)), calls("TE"));
    Touch(MotionEvent.ACTION_CANCEL, 1, 2, 3, 4);
    assertEquals(List.of(args(0, 1f, 2f), args(1, 3f, 4f)), calls("TE").subList(2, 4));
  }

  @Test
  public void attitude()
  {
    m_controller = Robolectric.buildActivity(StartActivity.class);
    SensorManager locSensors = (SensorManager)m_controller.get().getSystemService(Context.SENSOR_SERVICE);
    Sensor locRotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
    shadowOf(locSensors).addSensor(locRotation);
    launch();
    shadowOf(locSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(locRotation, new float[] { 0.1f, 0.2f, 0.3f, 0.9f }).build());
    Java.ML();
    assertEquals(args(0, 0.9f, 0.1f, 0.2f, 0.3f), calls("AC").get(0));
    m_controller.pause();
    shadowOf(locSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(locRotation, new float[] { 0.5f, 0.5f, 0.5f, 0.5f }).build());
    Java.ML();
    assertEquals(args(0, 0.9f, 0.1f, 0.2f, 0.3f), calls("AC").get(1));
  }

  // Hands the view one event of pointers 0, 1, ... at the x, y pairs given
  private static void Touch(int anAction, float... someXY)
  {
    int locCount = someXY.length / 2;
    MotionEvent.PointerProperties[] locProperties = new MotionEvent.PointerProperties[locCount];
    MotionEvent.PointerCoords[] locCoords = new MotionEvent.PointerCoords[locCount];
    for (int i = 0; i < locCount; i++)
    {
      locProperties[i] = new MotionEvent.PointerProperties();
      locProperties[i].id = i;
      locCoords[i] = new MotionEvent.PointerCoords();
      locCoords[i].x = someXY[2 * i];
      locCoords[i].y = someXY[2 * i + 1];
    }
    Java.s_view.onTouchEvent(MotionEvent.obtain(0, 0, anAction, locCount, locProperties, locCoords, 0, 0, 1, 1, 0, 0, 0, 0));
  }
}
