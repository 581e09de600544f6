// Replacement for the rd platform: converts vendor account values to and from their protocol models.
@file:JvmName("JbaConverters")
package com.jetbrains.rd.platform.codeWithMe.jba

import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.*

fun JbaUserModel.fromModel() = JBAccountInfoService.JBAData(id, loginName, email, presentableName)
fun JbaServiceConfigurationModel.fromModel() = JBAccountInfoService.JbaServiceConfiguration(accountUrl)
fun LoginResultModel.fromModel() = JBAccountInfoService.LoginResult(user?.fromModel(), error)
fun LicenseListResultModel.fromModel() = JBAccountInfoService.LicenseListResult(licenses, error)
fun AgreementAcceptanceResultModel.fromModel() = JBAccountInfoService.AgreementAcceptanceResult(accepted, error)
fun JBAccountInfoService.LoginMode.toModel() = LoginModeModel.valueOf(name)
