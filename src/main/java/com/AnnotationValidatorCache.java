/*
 * Creates one AnnotationValidator per distinct ValidatedBy annotation and keeps it in a static map
 * shared by all instances of this cache.
 */
package com;

import java.util.concurrent.ConcurrentHashMap;

import org.junit.validator.AnnotationValidator;

public class AnnotationValidatorCache {

    private static final ConcurrentHashMap<ValidatedBy, AnnotationValidator> validatorCache = new ConcurrentHashMap<>();

    public AnnotationValidator getValidator(ValidatedBy annotation) {
        // Annotations compare equal by type and member values, so uses with the same value share
        // one validator.
        AnnotationValidator cached = validatorCache.get(annotation);
        if (cached != null) {
            return cached;
        }
        Class<?> validatorClass = annotation.value();
        if (validatorClass == null) {
            throw new IllegalArgumentException(
                    "Can't create validator, value is null in annotation " +
                            annotation.getClass().getName());
        }
        try {
            // When first calls run concurrently, several validators may be created, but
            // putIfAbsent keeps only the first and get returns that one to every caller.
            validatorCache.putIfAbsent(annotation, (AnnotationValidator) validatorClass.newInstance());
            return validatorCache.get(annotation);
        } catch (Exception e) {
            throw new RuntimeException("Exception received when creating AnnotationValidator class " +
                    validatorClass.getName(), e);
        }
    }
}
