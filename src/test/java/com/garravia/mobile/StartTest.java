package com.garravia.mobile;

import android.content.Intent;

import com.garravia.mobile.main.activity.GuideActivity;
import com.garravia.mobile.main.activity.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest extends AppTest {
    @Test
    public void firstRunOpensTheGuide() {
        WelcomeActivity w = start(WelcomeActivity.class, new Intent());
        Intent i = next(w);
        assertEquals(GuideActivity.class.getName(), i.getComponent().getClassName());
    }
}
