package com;

import kotlin.Metadata;
import org.jetbrains.annotations.NotNull;

@Metadata(
   bv = {1, 0, 3},
   d1 = "\0\u0002\n\0\u00a8\u0006\0",
   d2 = "kotlinx-coroutines-core",
   k = 2,
   mv = {1, 4, 0}
)
public final class SchedulerStates {
   @NotNull
   public static final String CREATED = "CREATED";
   @NotNull
   public static final String RUNNING = "RUNNING";
   @NotNull
   public static final String SUSPENDED = "SUSPENDED";
}
