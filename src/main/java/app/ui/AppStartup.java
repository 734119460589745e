/*
 * Startup step that stores the advertising id on the application and then triggers AdHelper
 * loading; release does no work.
 */
package app.ui;

import com.lanravex.monetcamera.foundation.app.AppApplication;

import app.ads.helper.AdHelper;
import app.task.StartupTask;
import utils.ScreenUtils;

/**
 * 应用启动项
 */
public class AppStartup extends StartupTask {
    
    @Override
    public Object initialize(Object data) {
        AppApplication application = (AppApplication) data;
        try {
            application.advertisingId = ScreenUtils.getAdvertisingIdInfo(application).a;
        } catch (Exception e) {
            // A failed id lookup is only printed, so ad loading still runs.
            e.printStackTrace();
        }
        AdHelper.getInstance().load();
        return application;
    }
    
    @Override
    public void release(Object data) {
        AppApplication application = (AppApplication) data;
    }
}
