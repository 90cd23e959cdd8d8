/*
 * Registers the auth and student-details subcomponents as children of components including this
 * module.
 */
package com.evbenex.nft.di

import com.evbenex.nft.presentation.auth.AuthComponent
import com.evbenex.nft.presentation.child_details.StudentDetailsComponent

import dagger.Module

@Module(subcomponents = [
    AuthComponent::class, StudentDetailsComponent::class
])
class AppSubcomponents
