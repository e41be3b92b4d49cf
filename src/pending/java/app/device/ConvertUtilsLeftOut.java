/*
 * Static pass-through helpers with no state of their own. They forward their arguments to a
 * builder, a string sink or a matcher in a fixed order. Two of them return an iterator over a
 * single newly created provider, wrapping any construction failure in ServiceConfigurationError.
 */
package app.device;

import result.ResultUtils;

import provider.LoaderProvider;

import network.NetworkProvider;

import sink.StringSink;

import draw.DrawScene.Layer.Item;

import loader.DefaultLoaderProvider;

import transport.OkHttpProvider;

import metrics.BudsMetricType;

import metrics.BudsMetricType.ValueMatcher;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * ConvertUtils' static helpers that are library code R8 merged into it (a slot builder, a string
 * sink, service-loader shortcuts, a metric value matcher); nothing in the project calls them, so
 * they stay out of the build.
 */
public final class ConvertUtilsLeftOut {
    public static void configureSlot(int priority, ResultUtils builder, int slot, Item item) {
        // The priority is set before the slot item on every call; neither value is checked here.
        builder.setPriority(priority);
        builder.setSlot(slot, item);
    }

    public static void writeFourStrings(StringSink sink, String s1, String s2, String s3, String s4) {
        // The strings reach the sink in argument order, s1 first, and nulls are passed on as they
        // are.
        sink.write(s1);
        sink.write(s2);
        sink.write(s3);
        sink.write(s4);
    }

    /**
     * Each call creates a new DefaultLoaderProvider, so no provider instance is shared between
     * calls.
     */
    public static Iterator loadProviders() {
        try {
            // Builds a fixed one-element list instead of performing a ServiceLoader lookup. Any
            // failure while constructing it is rethrown as ServiceConfigurationError.
            return Arrays.asList(new LoaderProvider[]{new DefaultLoaderProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static Iterator loadSecondProviders() {
        try {
            // Same fixed single-provider pattern as loadProviders.
            return Arrays.asList(new NetworkProvider[]{new OkHttpProvider()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    public static boolean containsValue(int value, ValueMatcher matcher, BudsMetricType metricType) {
        // The int is boxed before matching, so the matcher receives an Integer.
        Integer num = value;
        // The matcher gets the metric type first and the value second; its answer is returned
        // unchanged.
        return matcher.matches(metricType, num);
    }
}
