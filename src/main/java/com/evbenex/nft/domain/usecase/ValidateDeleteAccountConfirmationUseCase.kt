/*
 * Checks whether the confirmation text typed for account deletion matches the passphrase.
 */
package com.evbenex.nft.domain.usecase

import javax.inject.Inject
import javax.inject.Singleton

private const val DELETE_ACCOUNT_PASSPHRASE = "yes"

@Singleton
class ValidateDeleteAccountConfirmationUseCase @Inject constructor() {

    /**
     * Surrounding whitespace and letter case are ignored, so "  YES " passes.
     */
    operator fun invoke(input: String): Boolean =
        input.trim().equals(
            DELETE_ACCOUNT_PASSPHRASE,
            ignoreCase = true
        )

}
