package com.zenvovel.fangzhiqibing;

import gameserver.GameServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Test runner of the app: starts the stand-in game server once per JVM before any Application is
 * created (so the zenvovel.* settings are in place) and keeps package gameserver out of the
 * Robolectric sandbox, so tests and the app in the sandbox see the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        GameServer.startOnce();
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("gameserver")
                .build();
    }
}
