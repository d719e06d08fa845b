/*
 * Source-retained annotation grouping int constants from 0 to 450. They run mostly in steps of 10,
 * with 45, 95, 198 and 235 placed between neighbours. The constants are compile-time ints, so
 * their values are copied into the code that uses them. Nothing in the annotation restricts an int
 * to these values.
 */
package com;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention means the annotation is dropped at compile time and is absent from class files
 * and at runtime, so only source-level tooling can see it. The gaps between steps leave integers
 * free for new levels between two existing ones.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OrderLevel {
  /** Level 0. */
  int LEVEL_0 = 0;
  /** Level 10. */
  int LEVEL_10 = 10;
  /** Level 20. */
  int LEVEL_20 = 20;
  /** Level 30. */
  int LEVEL_30 = 30;
  /** Level 40. */
  int LEVEL_40 = 40;
  /** Level 45. */
  int LEVEL_45 = 45;
  /** Level 50. */
  int LEVEL_50 = 50;
  /** Level 60. */
  int LEVEL_60 = 60;
  /** Level 70. */
  int LEVEL_70 = 70;
  /** Level 80. */
  int LEVEL_80 = 80;
  /** Level 90. */
  int LEVEL_90 = 90;
  /** Level 95. */
  int LEVEL_95 = 95;
  /** Level 100. */
  int LEVEL_100 = 100;
  /** Level 110. */
  int LEVEL_110 = 110;
  /** Level 120. */
  int LEVEL_120 = 120;
  /** Level 130. */
  int LEVEL_130 = 130;
  /** Level 140. */
  int LEVEL_140 = 140;
  /** Level 150. */
  int LEVEL_150 = 150;
  /** Level 160. */
  int LEVEL_160 = 160;
  /** Level 170. */
  int LEVEL_170 = 170;
  /** Level 180. */
  int LEVEL_180 = 180;
  /** Level 190. */
  int LEVEL_190 = 190;
  /** Level 198. */
  int LEVEL_198 = 198;
  /** Level 200. */
  int LEVEL_200 = 200;
  /** Level 210. */
  int LEVEL_210 = 210;
  /** Level 220. */
  int LEVEL_220 = 220;
  /** Level 230. */
  int LEVEL_230 = 230;
  /** Level 235. */
  int LEVEL_235 = 235;
  /** Level 240. */
  int LEVEL_240 = 240;
  /** Level 250. */
  int LEVEL_250 = 250;
  /** Level 260. */
  int LEVEL_260 = 260;
  /** Level 270. */
  int LEVEL_270 = 270;
  /** Level 280. */
  int LEVEL_280 = 280;
  /** Level 290. */
  int LEVEL_290 = 290;
  /** Level 300. */
  int LEVEL_300 = 300;
  /** Level 310. */
  int LEVEL_310 = 310;
  /** Level 320. */
  int LEVEL_320 = 320;
  /** Level 330. */
  int LEVEL_330 = 330;
  /** Level 340. */
  int LEVEL_340 = 340;
  /** Level 350. */
  int LEVEL_350 = 350;
  /** Level 360. */
  int LEVEL_360 = 360;
  /** Level 370. */
  int LEVEL_370 = 370;
  /** Level 380. */
  int LEVEL_380 = 380;
  /** Level 390. */
  int LEVEL_390 = 390;
  /** Level 400. */
  int LEVEL_400 = 400;
  /** Level 410. */
  int LEVEL_410 = 410;
  /** Level 420. */
  int LEVEL_420 = 420;
  /** Level 430. */
  int LEVEL_430 = 430;
  /** Level 440. */
  int LEVEL_440 = 440;
  /** Level 450. */
  int LEVEL_450 = 450;
}
