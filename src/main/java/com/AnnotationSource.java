/*
 * Declares annotation lookup by type and retrieval of all annotations.
 */
package com;

import java.lang.annotation.Annotation;

public interface AnnotationSource {

    <T extends Annotation> T getAnnotation(Class<T> annotationType);

    Annotation[] getAnnotations();
}
