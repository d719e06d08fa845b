package ria.ui.viewmodels.informer

/**
 * The informer tab the user has opened; None while the panel is collapsed.
 */
enum class InformerTabSelected {
    None
}
