/*
 * The social login providers under the package the social-login helpers import them from: the same
 * type as the account code's ProviderId.
 */
package ru.belrolia.utils.social

typealias ProviderId = ru.belrolia.riadata.settings.consts.ProviderId
