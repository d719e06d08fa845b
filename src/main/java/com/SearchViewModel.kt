/*
 * The view model of the old radio app's search screen (Sp21SearchActivity), which Koin provides
 * and the screen hands to its binding (ActivitySearchBinding.setViewModel). The screen itself runs
 * the search (ArticleHelper.loadSearch) and fills its list from the bus, so this holds no state.
 */
package com

import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel()
