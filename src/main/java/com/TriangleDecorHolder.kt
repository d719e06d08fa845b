/*
 * The row of the triangle decoration that the old radio app's feed adapter (NewsFeedAdapter) shows for
 * an ArticleTriangleFirstItemHolder item; it binds nothing.
 */
package com

import android.view.View

class TriangleDecorHolder(itemView: View) : BaseViewHolder(itemView)
