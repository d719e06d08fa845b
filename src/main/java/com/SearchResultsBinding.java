/*
 * Final subclass of ViewBindingBase2 that declares no members of its own.
 */
package com;

public final class SearchResultsBinding extends ViewBindingBase2 {
    
}
