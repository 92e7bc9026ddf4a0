package com.alvatro.lawyer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class InfraTest {
  @Test public void res() {
    assertEquals("Lawyer", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    assertNotNull(new android.support.v4.app.Fragment());
  }
}
