// Host-side stand-in for the protocol model: the client's vendor account, read and asked for over the protocol.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property
import java.util.WeakHashMap

data class JbaUserModel(val id: String, val loginName: String, val email: String, val presentableName: String)
data class JbaAuthData(val jbaUser: JbaUserModel?, val idToken: String?)
data class JbaServiceConfigurationModel(val accountUrl: String)
enum class LoginModeModel { AUTO, BROWSER }
data class LoginParams(val loginMode: LoginModeModel, val authProviderId: String?)
data class LoginResultModel(val user: JbaUserModel?, val error: String?)
data class GetLicensesParams(val productCode: String)
data class IssueTrialLicenseParams(val consentOptions: List<String>, val productCode: String)
data class LicenseListResultModel(val licenses: List<String>, val error: String?)
data class RecordAgreementAcceptanceParams(val productCode: String, val documentName: String, val acceptedVersion: String)
data class AgreementAcceptanceResultModel(val accepted: Boolean, val error: String?)

class JbaInfoModel {
  val jbaAuthData = Property<JbaAuthData?>(null)
  val getServiceConfiguration = RdCall<Unit, JbaServiceConfigurationModel>()
  val performLogin = RdCall<LoginParams, LoginResultModel>()
  val getAvailableLicenses = RdCall<GetLicensesParams, LicenseListResultModel>()
  val issueTrialLicense = RdCall<IssueTrialLicenseParams, LicenseListResultModel>()
  val issueTrialLicenseDryRun = RdCall<GetLicensesParams, LicenseListResultModel>()
  val recordAgreementAcceptance = RdCall<RecordAgreementAcceptanceParams, AgreementAcceptanceResultModel>()
}

/**
 * Each protocol gets its model on first request, kept in a weak map and never bound to the
 * protocol, unlike a generated rd model, which is bound to reach the client.
 */
private val jbaInfoModels = WeakHashMap<IProtocol, JbaInfoModel>()

/** The model of [protocol] (one per protocol). */
fun getJbaInfoModel(protocol: IProtocol): JbaInfoModel = synchronized(jbaInfoModels) { jbaInfoModels.getOrPut(protocol) { JbaInfoModel() } }
