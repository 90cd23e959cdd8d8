@file:JvmName("BaseRepositoryKt")

package com.evbenex.nft.data.repository

/**
 * Return the [Result.Success.data]
 * or NULL if the [Result] is [Result.Error].
 */
fun <T> Result<T>.dataOrNull(): T? {
    // An Error and a success cannot be told apart by a null result alone.
    return when (this) {
        is Result.Error -> null
        is Result.Success -> data
    }
}

/**
 * Map the [Result.Success] value to another type.
 * [Result.Error] values are not mapped to a new value.
 */
fun <Input, Output : Any> Result<Input>.map(mapper: (Input) -> Output): Result<Output> {
    // The mapper never runs for an Error. The same exception is rewrapped.
    return when (this) {
        is Result.Error -> Result.Error(this.exception)
        is Result.Success -> Result.Success(mapper(this.data))
    }
}
