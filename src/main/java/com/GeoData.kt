package com

/**
 * The "data" object of the geo service's answer ([AnswerGeo]); the app reads none of its fields.
 */
class GeoData
