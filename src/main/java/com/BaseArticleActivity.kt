/*
 * The base of a screen that shows one web article. The article screen's nav panel checks whether
 * its context's base is one of these to tell the one-web-article case apart.
 */
package com

import androidx.appcompat.app.AppCompatActivity

abstract class BaseArticleActivity : AppCompatActivity()
