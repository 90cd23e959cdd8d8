/*
 * Success holds a non-null payload; Error, typed Result<Nothing>, fits any Result<T>.
 */
package com.evbenex.nft.data.repository

sealed class Result<out T> {
    data class Success<T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
