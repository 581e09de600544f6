/*
 * Exposes JetBrains Account operations for one client session by forwarding them over that
 * session's protocol model. Each suspend method wraps its arguments in a model parameter object,
 * starts the remote call with startSuspending, and converts the reply back with fromModel.
 * userData and idToken are derived views of the model's jbaAuthData property.
 */
package com.jetbrains.rdserver.jba

import com.intellij.ide.gdpr.Version
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.service
import com.intellij.ui.JBAccountInfoService
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.IssueTrialLicenseParams
import com.jetbrains.rd.ide.model.LoginParams
import com.jetbrains.rd.ide.model.RecordAgreementAcceptanceParams
import com.jetbrains.rd.ide.model.getJbaInfoModel
import com.jetbrains.rd.platform.codeWithMe.jba.fromModel
import com.jetbrains.rd.platform.codeWithMe.jba.toModel
import com.jetbrains.rd.util.reactive.map
import com.jetbrains.rdserver.core.getProtocol

class BackendJbaInfoModelHost(private val session: ClientAppSession) {
  companion object {
    /**
     * Resolves the instance registered as a service on the given session.
     */
    fun getInstance(session: ClientAppSession): BackendJbaInfoModelHost = session.service<BackendJbaInfoModelHost>()
  }

  /**
   * A getter, so the model is looked up again from the session's protocol on each access rather
   * than stored.
   */
  private val jbaInfoModel get() = getJbaInfoModel(session.getProtocol())
  /**
   * Mapped once at construction, so the protocol must already be reachable then; yields null when
   * jbaAuthData or its jbaUser is null.
   */
  val userData = jbaInfoModel.jbaAuthData.map { jbaAuthData -> jbaAuthData?.jbaUser?.fromModel() }
  val idToken = jbaInfoModel.jbaAuthData.map { jbaAuthData -> jbaAuthData?.idToken }

  suspend fun getServiceConfiguration(): JBAccountInfoService.JbaServiceConfiguration =
    jbaInfoModel.getServiceConfiguration.startSuspending(Unit).fromModel()

  suspend fun performLogin(loginMode: JBAccountInfoService.LoginMode, authProviderId: String?): JBAccountInfoService.LoginResult =
    jbaInfoModel.performLogin.startSuspending(LoginParams(loginMode.toModel(), authProviderId)).fromModel()

  suspend fun getAvailableLicenses(productCode: String): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.getAvailableLicenses.startSuspending(GetLicensesParams(productCode)).fromModel()

  suspend fun issueTrialLicense(productCode: String, consentOptions: List<String>): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.issueTrialLicense.startSuspending(IssueTrialLicenseParams(consentOptions, productCode))
      .fromModel()

  /**
   * The dry run reuses GetLicensesParams, so only the product code is sent.
   */
  suspend fun dryRunIssueTrialLicense(productCode: String): JBAccountInfoService.LicenseListResult =
    jbaInfoModel.issueTrialLicenseDryRun.startSuspending(GetLicensesParams(productCode)).fromModel()

  /**
   * The accepted version goes over the wire as its string form.
   */
  suspend fun recordAgreementAcceptance(
    productCode: String,
    documentName: String,
    acceptedVersion: Version,
  ): JBAccountInfoService.AgreementAcceptanceResult =
    jbaInfoModel
      .recordAgreementAcceptance
      .startSuspending(
        RecordAgreementAcceptanceParams(productCode, documentName, acceptedVersion.toString()),
      )
      .fromModel()
}
