@file:JvmName("AppValidatorKt")

package com.evbenex.nft.utils

/**
 * A null result counts as invalid, because null is never Success.
 */
fun AppValidator.ValidateResult?.isValid(): Boolean {
    return this is AppValidator.ValidateResult.Success
}
