package com.galrilin.batseexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dexit.yumdimsum.R;
import com.galrilin.batseexpress.login.SignUp;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStartTest extends AppTestBase {

    @Test
    public void newUserIsTakenFromTheSplashToSignUp() {
        assertTrue(app instanceof MyApp);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(((TextView) splash.findViewById(R.id.versionTv)).getText());
        Intent next = waitForStarted(splash);
        assertEquals(SignUp.class.getName(), next.getComponent().getClassName());
    }
}
