package com

/**
 * The audio player the app container holds (PlayerModule's MediaWrapperStorage).
 */
fun getMusicPlayerController(): MediaWrapperStorage = DependencyGraph.get().get()
