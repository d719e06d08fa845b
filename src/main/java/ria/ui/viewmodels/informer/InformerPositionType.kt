package ria.ui.viewmodels.informer

/**
 * Which block sits at a slot of the informer strip; POSITION_NONE for an empty slot.
 */
enum class InformerPositionType {
    POSITION_NONE
}
