/*
 * Maps an Android FeatureInfo to a FeatureModel, and the mapping depends on the platform level.
 * toFeature handles the unnamed OpenGL ES entry itself and passes every other feature to
 * createFeature. The legacy and modern subclasses implement createFeature, and only the modern one
 * copies the feature version. FeatureMapperFactory.create picks the subclass from the running API
 * level.
 */
package com.yandex.metrica.impl.core;

import android.annotation.TargetApi;
import android.content.pm.FeatureInfo;
import android.os.Build;

import androidx.annotation.NonNull;

public abstract class FeatureMapper {

    public FeatureModel toFeature(@NonNull FeatureInfo featureInfo) {
        // An unnamed feature with a GL ES version describes the OpenGL ES requirement
        if (featureInfo.name == null && featureInfo.reqGlEsVersion != 0) {
            return new FeatureModel("openGlFeature", featureInfo.reqGlEsVersion, isRequired(featureInfo));
        }
        return createFeature(featureInfo);
    }

    public boolean isRequired(FeatureInfo featureInfo) {
        // True whenever the FLAG_REQUIRED bit is set, whatever other bits flags holds.
        return (featureInfo.flags & FeatureInfo.FLAG_REQUIRED) != 0;
    }

    public abstract FeatureModel createFeature(FeatureInfo featureInfo);

    public static class LegacyFeatureMapper extends FeatureMapper {

        @Override
        public FeatureModel createFeature(@NonNull FeatureInfo featureInfo) {
            return new FeatureModel(featureInfo.name, isRequired(featureInfo));
        }
    }

    public static class ModernFeatureMapper extends FeatureMapper {

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public FeatureModel createFeature(@NonNull FeatureInfo featureInfo) {
            // FeatureInfo.version exists only from API N, which is why the factory returns this
            // mapper only on N or later.
            return new FeatureModel(featureInfo.name, featureInfo.version, isRequired(featureInfo));
        }
    }

    public static class FeatureMapperFactory {

        public static FeatureMapper create() {
            if (CollectionUtils.isAtLeast(Build.VERSION_CODES.N)) {
                return new ModernFeatureMapper();
            } else {
                return new LegacyFeatureMapper();
            }
        }

    }
}
