package com.jetbrains.thinclient.sshAgentProxy

/** How long the user's answer in the SSH access dialog holds. */
enum class ProvideAccessType { AllowForThisRequest, AllowForSession }
