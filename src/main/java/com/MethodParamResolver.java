/*
 * Uses reflection to find the declared type of one parameter of a named method, searching a class
 * and then its superclasses. A method matches on name and parameter count, and synthetic methods
 * are ignored; the first match found wins.
 */
package com;

import java.lang.reflect.Method;

public class MethodParamResolver {
   private final String methodName;
   private final int paramCount;
   private final int paramIndex;

   public MethodParamResolver(String methodName, int paramCount, int paramIndex) {
      this.methodName = methodName;
      this.paramCount = paramCount;
      this.paramIndex = paramIndex;
   }

   public boolean matchesMethod(Method method) {
      return method.getName().equals(this.methodName) && method.getParameterTypes().length == this.paramCount && !method.isSynthetic();
   }

   public Class<?> getParamType(Method method) {
      return method.getParameterTypes()[this.paramIndex];
   }

   public Class<?> resolveParamType(Class<?> handlerClass) {
      // The walk goes up the superclasses until Object, which is never searched; if no class
      // matches, Error is thrown naming the method.
      for (Class<?> currentClass = handlerClass; currentClass != Object.class; currentClass = currentClass.getSuperclass()) {
         for(Method currentMethod : currentClass.getDeclaredMethods()) {
            if (this.matchesMethod(currentMethod)) {
               return this.getParamType(currentMethod);
            }
         }
      }

      throw new Error("Cannot determine correct type for " + this.methodName + "() method.");
   }
}
