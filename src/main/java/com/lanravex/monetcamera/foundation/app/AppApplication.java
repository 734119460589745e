package com.lanravex.monetcamera.foundation.app;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.nativeloader.NativeLoader;
import com.facebook.soloader.nativeloader.SystemDelegate;

import app.ui.AppStartup;

/**
 * The application: starts the image loader and runs the startup task.
 */
public class AppApplication extends Application {
    public static AppApplication instance;

    /**
     * 1 once a start screen has been shown.
     */
    public int launchMode;

    /**
     * Anime requests the user may still make without the dialog; the free chance grants one.
     */
    public int chanceCount;

    public String advertisingId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Native code is not used: pictures decode with the platform decoder into Java memory.
        if (!NativeLoader.isInitialized()) {
            NativeLoader.init(new SystemDelegate());
        }
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment()
                .setNativeCodeDisabled(true).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        new AppStartup().initialize(this);
    }
}
