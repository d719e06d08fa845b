package com

/**
 * The address of the live radio stream.
 */
interface RadioUrlProvider {
    val url: String
}
