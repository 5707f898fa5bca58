/*
 * Answers one app request, an Action name and its form fields, from an in-memory demo account, and
 * returns either an XML text built as elements of the account's document or a JSON string, with
 * image bytes added for the raw-bytes Actions. The synchronized answer() passes the form to the
 * account only after the answer is built, so a test that sees the request also sees its change.
 * respond() handles the two logins first, then sets the token status from the session token, the
 * selected customer and revoked access, and refuses any Action that has no XML root and is not a
 * JSON Action. JSON Actions are built by jsonAnswer(). XML Actions get a root carrying the common
 * attributes; fill() then changes the account's devices and history, or hands the work to the
 * per-area answer classes, and any error it returns is written onto that root. The realtime field
 * must be set before a login, or before a non-JSON request with a valid session reaches fill(),
 * because both paths call it.
 */
package standin.server;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers one Action of the app for the demo account. The root element of each XML answer is the
 * one the app's parser for that Action expects; it carries the common attributes "s" success,
 * "em" error message, "ts" token status (0 valid, 1 session expired, 2 no access to the customer)
 * and "dsli" (a refused video answer also "he" and "e", which its parser reads). Actions that only need a success get
 * the bare root.
 */
final class Backend
{
    /** Action to the root element its parser reads (names as in the app's request classes and parsers). */
    private static final Map<String, String> ROOTS = new HashMap<>();
    /** Actions whose requests read a plain JSON answer. */
    private static final Set<String> JSON_ACTIONS = new HashSet<>(Arrays.asList((""
        + "AddMpersDeviceAsCareReceiver DeleteAmbientCareReceiverProfilePicture EndSession GetAmbientCareReceiverData "
        + "GetAmbientCareReceiverFenceList GetAmbientCareReceiverStepsHistoryList GetAmbientCareReceivingSettings "
        + "GetAmbientEligibleCareReceiverLogins GetAuthorizedDeviceModels GetCameraBatteryLevel "
        + "GetDeviceInstallationProgress GetDevicesByMacAddress GetEnergyUsageGraph GetEventHistoryFilters "
        + "GetEventHistoryV2 GetIQRouterDeviceProfiles GetIQRouterWifiNetworks GetIQRouters GetONVIFInstallationInfo "
        + "GetNoiseSensorsList GetOpenEyeStreamProperties GetPushNotificationSettings GetSavedClipByOVReadyEvent GetSensorStatusItems "
        + "GetSevereWeatherAlert GetSmartArmingRules GetThermostatSchedules GetWebsocketAuthToken "
        + "MobileCredentialAuthentication RegisterGeoDevice RemoveAmbientCareReceiver "
        + "SetAmbientCareReceiverDeviceFenceLinks SetAmbientCareReceiverPermissions SetAmbientCareReceiverPrimaryFence "
        + "SetIQRouterWifiDeviceProfileEnabledState SetIQRouterWifiNetworkTriggerWPS UberPausePushNotifications "
        + "UberSubscribeToPushNotifications UberUpdatePushDeviceToken UpdateAmbientCareReceiverNickname "
        + "UpdateSmartArmingRuleState").split(" ")));
    /** Video answers whose parsers read a refusal from "he" (has error) and "e" (its message) rather than "s" and "em". */
    private static final Set<String> VIDEO_ERROR_ROOTS = new HashSet<>(Arrays.asList("glvsr", "elsr", "gcrdlr", "gcrer", "gcrsr"));
    /** Answers read as raw bytes: a length, the XML, a length, an image. */
    private static final Set<String> RAW_BYTES_ACTIONS = new HashSet<>(Arrays.asList(
        "GetUpsellOfferDetails", "GetEventMessageDetails", "GetSeasonalOverlayData"));

    static
    {
        for (String pair : (""
            + "SaveCSContact:svcscr GetDigitalLocker:gdlr SendFeedback:sfr SendPanic:spr GetPowerOutageRadii:gporr "
            + "AcknowledgePushNotification:apnr AcknowledgeTroubleBeeps:atbr ActivateFavorite:afr "
            + "AddAmbientCareReceiver:aacr AddAmbientCareReceiverEvent:acre AddAmbientCareReceiverProfilePicture:acrp "
            + "AddEditFence:aefr AddLightPresetItems:alpir AdjustAudioVolume:aavr BuzzOpenButterflyMXReader:borr "
            + "BuzzOpenReader:borr BypassSensors:bsr CancelVerifyAlarm:cvar CenterCamera:ccr ChangeAudioSource:casr "
            + "CancelCommandTimedOut:ctoc ChangeSourcePlayState:csppr CodeBasedLoginInfo:cblir CreateCameraGroup:PostCameraGroupsResponse "
            + "CreateDefaultNotification:cdnr DeleteActionSet:dasr DeleteCSContact:dcscr DeleteCamera:dcr "
            + "DeleteCameraGroups:PostCameraGroupsResponse DeleteDocumentSetting:dds DeleteFence:dfr "
            + "DeleteImageSensorEvent:disr DeleteSavedClips:dscr DismissEventMessage:demr DismissPanicMessages:dpmr "
            + "DismissUpsellOffer:duor DonateSavedClipsV2:dscr DownloadDocumentPhotos:ddp "
            + "EnableDisableRecordingSchedule:edrsr EndContinuousRecordingStream:ecrsr EndFullDuplex:efdr EndLiveStream:elsr "
            + "EnhanceCamera:ecr ExecuteActionSet:actnexe FenceCrossed:fcr GetActionSets:actnsl GetAllFences:gafr "
            + "GetAllFencesForCustomer:gaffcr GetAllTrips:gatr GetAllUninstalledDevicesInCurrentNetwork:gaudicnr "
            + "GetAmbientCareReceiverEventsSummary:acres GetAmbientCareReceiversList:acrl GetAppLinkActionRequest:galar "
            + "GetAudioControllers:gacr GetAuthorizedCameraModels:gacmr GetAvailableDocumentSettings:gads "
            + "GetBaseDeviceSettingsList:gbdslr GetBillingSummary:gbsr GetButterflyMXReadersList:bmxrlr "
            + "GetCSAccountTestModeOptions:gcsatmo GetCSContactList:gcscl GetCameraInstallationInfo:scir "
            + "GetCameraInstallationProgress:gcipr GetCameraList:gclr GetCamerasByMacAddress:gcbmar "
            + "GetCancelVerifyAlarm:gcvar GetCarsList:gclr GetCommunityWatchDevices:gcwdr "
            + "GetCommunityWatchEngagementStatus:gcwesr GetContinuousRecordingDeviceList:gcrdlr "
            + "GetContinuousRecordingEvents:gcrer GetContinuousRecordingStream:gcrsr GetCurrentDoorbellSettings:gcdsr "
            + "GetCustomerPermissions:gcpr GetDailySummary:gdsr GetDailySummaryVideoUrl:gdsvur GetDashboard:gdr "
            + "GetDashboardCardSettings:gdcsr GetDeviceList:dlr GetDoorbellAssociatedItems:gdai GetDoorbellCameraList:gdclr "
            + "GetEventHistory:ehr GetEventMessageDetails:gemdr GetGarageDoorsList:gdlr GetGatesList:gailr GetGeoCode:ggcr "
            + "GetGeoFenceRadiusSizeSettings:ggfrssr GetGeoLocationSettings:gglsr GetGeoServicesFeatures:ggsfr "
            + "GetImageSensorCameraList:isclr GetIrrigationDetails:gidr GetLightsList:gllr GetLiveVideoStream:glvsr "
            + "GetLocksList:llr GetNestProperties:GetNestPropertiesResponse GetPhoneDeviceName:gpdnr GetReadersList:rlr "
            + "GetRecordingSchedules:rsr GetSavedClipUrl:gscur GetSavedClipsHistory:schr GetSavedClipsHistoryFilters:gschfr "
            + "GetSavedClipsPlaylist:gscpr GetSeasonalOverlayData:gsodrwf GetSecuritySystemList:sslr GetShadesList:gshlr "
            + "GetShareableLinkForClip:slfcr GetShareableLinkForDailySummary:slfds GetSolarData:gsdr GetSwitchesList:slr "
            + "GetSystemGroupMenu:gsgmr GetSystemGroupWebViewUrl:gsgwvur GetTasks:tr GetThermostatSettings:gtsr "
            + "GetThermostatsList:gtlr GetTripRoute:gtrr GetTroubleUrl:gtur GetUpsellOfferDetails:guodr "
            + "GetVATermsAndConditions:gvatcr GetWaterList:wlr GetWebViewUrl:gwvur GetWellnessActivity:gwar "
            + "GetWellnessBehavior:gwbr IgnoreWaterLeakEvent:iwler ImageSensorPeek:ispr ImageSensorUpload:isur "
            + "InitializeAllAudioControllers:iaacr InitializeAllIrrigationControllers:iaicr LocateCar:lcr "
            + "LockUnlockLocks:lulr LoginNew:lnr LoginWithSession:lwsr MigrateAppSettings:masr MuteAudioZones:mazr "
            + "OnOffDeviceSwitches:oosr OpenCloseGarageDoors:ocgdr OpenCloseGates:ocgdr OpenCloseReaders:ocrr "
            + "OpenCloseWaterValves:ocwvr PanTiltPreset:ptpr PauseNotification:pnr ParseBarcodeScan:pbr PauseUnpauseTracking:puptr "
            + "ProtectSavedClips:pscr RecordNow:rnr RenameSavedClip:rscr ReorderActionSets:rasr "
            + "ReorderCameraGroups:PostCameraGroupsResponse RequestOnDemandCode:rodcr ReviewApp:rar SaveActionSet:sasr "
            + "SaveDoorbellSettings:sdsr SeamlessLoginNew:slnr SendAmbientCareReceiverWelcomeLetter:sacrwlr "
            + "SendArmingCommandForPartitions:sacfpr SendArmingCommandForPartitionsWithUserCode:sacfpr "
            + "SendTwoFactorCode:stfcr SetBaseDeviceSettingsList:sbdslr SetCSAccountTestMode:scsatm "
            + "SetCSContactsOrder:scscor SetCameraResolution:scrr SetCommunityWatchDeviceEnrollment:scwder "
            + "SetCommunityWatchEngagementStatus:scwesr SetDashboardCardSettings:sdcsr SetIrrigationRainDelay:sirdr "
            + "SetShadesState:sssr SetTaskCompleted:stcr SetThermostatFanMode:stfmr SetThermostatMode:stmr "
            + "SetThermostatSchedules:stscr SetThermostatSettings:stsr SetThermostatTemperatureSensors:sttsr "
            + "SetThirdPartyAnalyticsAuthStatus:sttpaasr StartFullDuplex:sfdr StartIrrigationSchedule:sisr "
            + "StartStopShortPollingAudioControllers:sssparc StartTrackingPhone:stpr StopIrrigationWatering:siwr "
            + "SubmitTwoFactorChallengeCode:stfccr SubscribeToNotifications:stnr TransitionSystemReminderState:tsrsr "
            + "TurnLightsOnOffWithDimming:tlowdr TurnOnIrrigationZones:toizr TurnOnOffIrrigationController:tooicr "
            + "UberPoll:up UnenhanceCamera:ucr UpdateButterflyMXCallStatus:ubmxcsr "
            + "UpdateCameraGroup:PostCameraGroupsResponse UpdateDocumentReminder:gbdslr UpdateEventMessageStats:uemsr "
            + "UpdatePhoneDeviceName:updnr UpdateRingtoneSettings:urtsr ValidateAmbientCareGiverLogin:vacgl "
            + "ValidateCameraName:vcnr ValidateSession:vsr VerifyCodeBasedLogin:vcblr").split(" "))
        {
            int colon = pair.indexOf(':');
            ROOTS.put(pair.substring(0, colon), pair.substring(colon + 1));
        }
        // area signin: its Actions' roots and JSON Actions
        // (end signin)
        // area security: its Actions' roots and JSON Actions
        ROOTS.put("GetCSSiteInfo", "gcssir");
        ROOTS.put("SetCSSiteInfo", "scssir");
        // (end security)
        // area automation: its Actions' roots and JSON Actions
        // (end automation)
        // area climate: its Actions' roots and JSON Actions
        RAW_BYTES_ACTIONS.add("GetEnergyUsageGraph");
        // (end climate)
        // area livevideo: its Actions' roots and JSON Actions
        // (end livevideo)
        // area clips: its Actions' roots and JSON Actions
        // (end clips)
        // area notify: its Actions' roots and JSON Actions
        // (end notify)
        // area billing: its Actions' roots and JSON Actions
        ROOTS.put("MakePayment", "mpr");
        ROOTS.put("SavePaymentMethod", "spmr");
        ROOTS.put("SetAutoPay", "sapr");
        ROOTS.put("GetAutoPayTermsAndConditions", "gaptcr");
        ROOTS.put("GetBillingTransactionHistory", "gbthr");
        // (end billing)
    }

    static final class Answer
    {
        final String body;
        final boolean json;
        final boolean rawBytes;
        /** The image part of a raw-bytes answer (none: empty). */
        byte[] image = new byte[0];
        /** The dark-theme image part of a raw-bytes answer that carries two (one only: null). */
        byte[] darkImage;

        Answer(String body, boolean json, boolean rawBytes)
        {
            this.body = body;
            this.json = json;
            this.rawBytes = rawBytes;
        }
    }

    final DemoAccount account;
    /** Where the pages and files named in answers are served: this server. */
    String baseUrl = "";
    /** The real-time updates' socket server (RealtimeAnswers). */
    RealtimeAnswers realtime;

    Backend(DemoAccount account)
    {
        this.account = account;
    }

    synchronized Answer answer(String action, Map<String, String> form)
    {
        try
        {
            return respond(action, form);
        }
        finally
        {
            // recorded once the command has changed the account: a test that sees the request sees its change
            account.received(form);
        }
    }

    private Answer respond(String action, Map<String, String> form)
    {
        boolean knownCustomer = account.selectCustomer(form.get("CustomerId")) || SigninAnswers.isSystemGroup(account, form.get("CustomerId"));
        boolean json = JSON_ACTIONS.contains(action) || "true".equals(form.get("Json"));
        switch (action)
        {
            case "LoginNew":
                return xml(login("lnr", account.checkCredentials(form.get("LoginName"), form.get("Password")),
                    "true".equals(form.get("IncludeDashboard")), null));
            case "SeamlessLoginNew":
                return xml(login("slnr", account.seamlessLoginTokens.contains(form.get("SeamlessLoginToken")),
                    "true".equals(form.get("IncludeDashboard")), form.get("SeamlessLoginToken")));
            default:
                break;
        }
        // Requests that carry a session are checked against the sessions this server opened.
        String sessionToken = form.get("SessionToken");
        // A timed-out session is logged in again: the answer carries the new session ("dsli", "slnr").
        Element seamlessLogin = null;
        if (!json && sessionToken != null && account.timedOutSessions.remove(sessionToken))
        {
            seamlessLogin = login("slnr", true, false, null);
            sessionToken = seamlessLogin.getAttribute("st");
        }
        int tokenStatus = 0;
        if (sessionToken != null && !account.sessionTokens.contains(sessionToken))
        {
            tokenStatus = 1;
        }
        else if (sessionToken != null && (!knownCustomer || account.accessRevoked))
        {
            tokenStatus = 2;
        }
        String rootName = ROOTS.get(action);
        if (rootName == null && !JSON_ACTIONS.contains(action))
        {
            return json ? new Answer("{" + jsonCommon(false, "Unknown action: " + action, 0) + "}", true, false)
                : xml(root("err", false, "Unknown action: " + action));
        }
        if (json)
        {
            Answer answer = new Answer(tokenStatus != 0 ? "{" + jsonCommon(false, "Session is not valid", tokenStatus) + "}"
                : jsonAnswer(action, form, sessionToken), true, RAW_BYTES_ACTIONS.contains(action));
            if (answer.rawBytes)
            {
                // the graph drawn light and dark
                answer.image = tokenStatus == 0 ? picture() : new byte[0];
                answer.darkImage = answer.image;
            }
            return answer;
        }
        Element root = root(rootName, tokenStatus == 0, tokenStatus == 0 ? "" : "Session is not valid");
        if (tokenStatus != 0)
        {
            root.setAttribute("ts", Integer.toString(tokenStatus));
            if ("GetDashboard".equals(action))
            {
                // The dashboard answer holds its numeric fields (unset: 0) even without a session.
                for (String field : new String[] {"pt", "rtan", "du", "uoi", "emi"})
                {
                    root.setAttribute(field, "0");
                }
            }
            return new Answer(text(root), false, RAW_BYTES_ACTIONS.contains(action));
        }
        if (seamlessLogin != null)
        {
            root.setAttribute("dsli", "true");
            root.appendChild(seamlessLogin);
        }
        String error = fill(action, form, root, sessionToken);
        realtime.sendChanges();
        if (error != null)
        {
            root.setAttribute("s", "false");
            root.setAttribute("em", error);
            if (VIDEO_ERROR_ROOTS.contains(rootName))
            {
                root.setAttribute("he", "true");
                root.setAttribute("e", error);
            }
        }
        Answer answer = new Answer(text(root), false, RAW_BYTES_ACTIONS.contains(action));
        if (("GetEventMessageDetails".equals(action) && root.hasChildNodes())
            || ("GetUpsellOfferDetails".equals(action) && root.hasAttribute("ht"))
            || ("GetSeasonalOverlayData".equals(action) && root.hasChildNodes()))
        {
            answer.image = picture();
        }
        return answer;
    }

    /** The login answer ("lnr" or "slnr"): login result 0 and a new session, or 1 for wrong credentials. */
    private Element login(String rootName, boolean valid, boolean includeDashboard, String seamlessLoginToken)
    {
        Element root = account.doc.createElement(rootName);
        root.setAttribute("lr", valid ? "0" : "1");
        root.setAttribute("st", valid ? account.openSession() : "");
        if (!valid)
        {
            return root;
        }
        root.setAttribute("slt", seamlessLoginToken != null ? seamlessLoginToken : account.newSeamlessLoginToken());
        root.setAttribute("hala", "true");
        root.setAttribute("hlir", "true");
        SigninAnswers.login(account, root, baseUrl);
        if (account.twoFactorCode != null)
        {
            root.setAttribute("ccr", "true");
            root.setAttribute("crntc", "true");
            root.setAttribute("tfit", "Enter the code sent to your phone");
        }
        root.setAttribute("dcid", Integer.toString(account.getCustomerId()));
        Element info = account.doc.createElement("cli");
        info.setAttribute("sswn", "false");
        realtime.loginInfo(info);
        if (includeDashboard)
        {
            info.appendChild(dashboard());
        }
        root.appendChild(info);
        Element permissions = account.doc.createElement("cpl");
        permissions.appendChild(account.copy(account.permissions, "cp"));
        if (account.secondSystemForLogin() != null)
        {
            permissions.appendChild(account.secondSystemForLogin());
        }
        root.appendChild(permissions);
        // the monitoring station's numbers the dialer names (automatic caller ID)
        Element callerIds = DemoAccount.child(account.account, "cidma");
        if (callerIds != null)
        {
            root.appendChild(account.copy(callerIds, null));
        }
        return root;
    }

    private Element dashboard()
    {
        NotifyAnswers.fromNow(account, baseUrl);
        cameraSessionTokens();
        Element dashboard = account.copy(account.dashboard, "gdr");
        common(dashboard, true, "");
        AmbientAnswers.dashboard(account, dashboard);
        Element recent = account.doc.createElement("mrehil");
        List<Element> events = DemoAccount.children(account.history);
        for (Element event : events.subList(0, Math.min(5, events.size())))
        {
            recent.appendChild(account.copy(event, "mrehi"));
        }
        dashboard.appendChild(recent);
        return dashboard;
    }

    /**
     * Each camera list (GetCameraList, the dashboard's) hands out the camera's session token, which its live stream
     * carries; a token holds for an hour, then the next list brings a new one.
     */
    private void cameraSessionTokens()
    {
        for (Element camera : account.devices("cl"))
        {
            if (!DemoAccount.parseGmtDate(camera.getAttribute("cstet"), new Date(0)).after(new Date()))
            {
                camera.setAttribute("cst", java.util.UUID.randomUUID().toString());
                camera.setAttribute("cstet", DemoAccount.gmtDate(new Date(System.currentTimeMillis() + 3600000L)));
            }
        }
    }

    /** Fills the answer of one Action; returns an error message when the command is refused. */
    private String fill(String action, Map<String, String> form, Element root, String sessionToken)
    {
        switch (action)
        {
            case "GetDashboard":
                for (Element part : DemoAccount.children(dashboard()))
                {
                    root.appendChild(part);
                }
                copyAttributes(account.dashboard, root);
                return null;
            case "GetCustomerPermissions":
                root.appendChild(account.copy(account.permissions, "scp"));
                return null;
            case "LoginWithSession":
                boolean valid = account.checkPassword(form.get("Password"));
                root.setAttribute("lr", valid ? "0" : "1");
                root.setAttribute("slt", valid ? account.newSeamlessLoginToken() : "");
                return null;
            case "GetSecuritySystemList":
                list(root, "asl", "asil", null);
                list(root, "ocbsl", "ocbsl", null);
                list(root, "til", "til", null);
                return null;
            case "GetLocksList":
                list(root, "lil", "loil", "lli");
                SecurityAnswers.onDemandCodeInfo(account, root);
                return null;
            case "GetGarageDoorsList":
                list(root, "gdil", "gdil", null);
                return null;
            case "GetGatesList":
                list(root, "gail", "gail", null);
                return null;
            case "GetLightsList":
                list(root, "lil", "lil", null);
                list(root, "gil", "gil", null);
                return null;
            case "GetThermostatsList":
                list(root, "tl", "tl", null);
                list(root, "rtsl", "rtsl", null);
                return null;
            case "GetCameraList":
                cameraSessionTokens();
                list(root, "cl", "cl", null);
                root.appendChild(account.copy(DemoAccount.child(account.dashboard, "CameraGroups"), null));
                LiveVideoAnswers.svrList(account, root);
                return null;
            case "GetDashboardCardSettings":
                list(root, "dclio", "dclio", null);
                return null;
            case "SetDashboardCardSettings":
                for (String card : split(form.get("DashboardCards"), ";"))
                {
                    String[] typeAndShown = card.split(":");
                    Element item = account.device("dclio", "ct", typeAndShown[0]);
                    if (item != null && typeAndShown.length > 1)
                    {
                        item.setAttribute("is", typeAndShown[1]);
                        // kept in the order sent
                        item.getParentNode().appendChild(item);
                    }
                }
                list(root, "dclio", "dclio", null);
                return null;
            case "GetDeviceList":
                deviceList(root);
                return null;
            case "GetEventHistory":
                eventHistory(root, form);
                return null;
            case "SendArmingCommandForPartitionsWithUserCode":
                if (!account.checkUserCode(form.get("UserCode")))
                {
                    return "Invalid user code";
                }
                return arm(form);
            case "SendArmingCommandForPartitions":
                return arm(form);
            case "BypassSensors":
                bypass(form);
                return null;
            case "LockUnlockLocks":
                return openClose(form.get("LocksList"), "loil", "id", "ls", form.get("DesiredStatus"), "clcl", "clc", 2,
                    "2".equals(form.get("DesiredStatus")) ? "Locked" : "Unlocked");
            case "OpenCloseGarageDoors":
                return openClose(form.get("GarageDoorsList"), "gdil", "id", "gds", form.get("DesiredStatus"), "cgcl", "cgc", 3,
                    "2".equals(form.get("DesiredStatus")) ? "Closed" : "Opened");
            case "OpenCloseGates":
                return openClose(form.get("GatesList"), "gail", "id", "gs", form.get("DesiredStatus"), "cgacl", "cgac", 14,
                    "2".equals(form.get("DesiredStatus")) ? "Closed" : "Opened");
            case "TurnLightsOnOffWithDimming":
                String lightsError = lights(form);
                return lightsError != null ? lightsError : AutomationAnswers.lightGroups(account, form.get("GroupCommands"));
            case "SetThermostatMode":
            case "SetThermostatFanMode":
                return thermostat(form);
            case "GetActionSets":
                list(root, "actns", "actns", null);
                return null;
            case "ExecuteActionSet":
                return runScene(form.get("ID"), root);
            case "GetSwitchesList":
                list(root, "sil", "swil", "si");
                return null;
            case "OnOffDeviceSwitches":
                root.setAttribute("vsid", String.join(";", split(form.get("DeviceIdsList"), "[,;]")));
                return openClose(form.get("DeviceIdsList"), "swil", "id", "ss", form.get("DesiredStatus"), "cswcl", "cswc", 0,
                    "3".equals(form.get("DesiredStatus")) ? "Turned On" : "Turned Off");
            case "GetShadesList":
                list(root, "shil", "sil", null);
                return null;
            case "SetShadesState":
                for (String id : split(form.get("ShadesList"), "[,;]"))
                {
                    if (account.device("sil", "id", id) != null)
                    {
                        setIfPresent(account.device("sil", "id", id), "sl", form.get("DesiredLevel"));
                    }
                }
                return openClose(form.get("ShadesList"), "sil", "id", "ss", form.get("DesiredStatus"), "cscl", "csc", 0, "Moved");
            case "GetWaterList":
                AutomationAnswers.waterList(account, root);
                return null;
            case "OpenCloseWaterValves":
                // DesiredState 1 opens, 0 closes; the valve reports "ws" 3 open, 2 closed
                boolean open = "1".equals(form.get("DesiredState"));
                return openClose(form.get("DeviceId"), "wvl", "wid", "ws", open ? "3" : "2", "cwcl", "cwc", 0, open ? "Opened" : "Closed");
            case "GetCancelVerifyAlarm":
                if (account.cancelableAlarm() != null)
                {
                    root.appendChild(account.copy(account.cancelableAlarm(), null));
                }
                return null;
            case "CancelVerifyAlarm":
                // The choice goes to the central station; the alarm reports it on the next poll.
                Element alarm = account.cancelableAlarm();
                if (alarm == null || "true".equals(alarm.getAttribute("wcs")))
                {
                    return "There is no alarm to cancel or verify";
                }
                alarm.setAttribute("wcs", "true");
                alarm.setAttribute("iv", Boolean.toString("true".equals(form.get("IsVerify"))));
                account.commandCompleted("ccvacl", "ccvac", alarm);
                root.setAttribute("sp", "true");
                root.appendChild(account.copy(alarm, null));
                return null;
            case "UberPoll":
                SecurityAnswers.poll(account, root);
                return null;
            case "GetWebViewUrl":
            case "GetTroubleUrl":
                // "s" is read both as the common flag and as a number here: "1" is true for both.
                root.setAttribute("s", "1");
                // the page of its type, for the device or event it names
                root.setAttribute("url", baseUrl + "/web/" + form.getOrDefault("WebViewItem", action)
                    + (form.containsKey("SpecificId") ? "/" + form.get("SpecificId") : ""));
                return null;
            case "GetSystemGroupWebViewUrl":
                // the group's page of the type asked for
                root.setAttribute("u", baseUrl + "/web/" + form.get("ID") + "/group/" + form.get("CustomerId"));
                return null;
            case "GetSavedClipUrl":
                root.setAttribute("cu", baseUrl + "/clips/" + form.getOrDefault("EventId", "0"));
                root.setAttribute("scf", Boolean.toString(ClipsAnswers.found(this, form.getOrDefault("EventId", "0"))));
                return null;
            case "GetSavedClipsPlaylist":
                // one HLS playlist for the clips asked for, valid for an hour
                root.setAttribute("pu", baseUrl + "/clips/" + String.join("-", split(form.get("EventIds"), "[,;]")) + "/playlist.m3u8");
                root.setAttribute("putm", "3600000");
                return null;
            case "GetCSContactList":
            case "GetCSSiteInfo":
            case "GetDigitalLocker":
            case "GetBillingSummary":
            case "GetPowerOutageRadii":
            case "GetNestProperties":
                Element data = account.systemData(root.getTagName());
                copyAttributes(data, root);
                for (Element part : DemoAccount.children(data))
                {
                    root.appendChild(account.copy(part, null));
                }
                // A clip's thumbnail is served here, under the clip's event id.
                NodeList clips = root.getElementsByTagName("schi");
                for (int i = 0; i < clips.getLength(); i++)
                {
                    Element clip = (Element) clips.item(i);
                    clip.setAttribute("tu", baseUrl + "/clips/" + clip.getAttribute("eid") + "/thumbnail");
                }
                common(root, true, "");
                return null;
            case "SaveCSContact":
                return account.saveContact(form.get("Contact"));
            case "SetCSSiteInfo":
                // the site's phone numbers (";"-separated, in calling order) or a verbal passcode
                Element site = DemoAccount.child(account.account, "gcssir");
                if (form.containsKey("SitePhoneNumbers"))
                {
                    while (site.getFirstChild() != null)
                    {
                        site.removeChild(site.getFirstChild());
                    }
                    for (String number : split(form.get("SitePhoneNumbers"), ";"))
                    {
                        ((Element) site.appendChild(account.doc.createElement("spn"))).setAttribute("n", number);
                    }
                }
                if (form.containsKey("VerbalPasscode"))
                {
                    // a contact's passcode, or the site's when no contact is named
                    Element holder = form.getOrDefault("ContactId", "").isEmpty() ? site : null;
                    for (Element contact : DemoAccount.children(DemoAccount.child(account.account, "gcscl")))
                    {
                        holder = "CSContact".equals(contact.getTagName()) && contact.getAttribute("id").equals(form.get("ContactId"))
                            ? contact : holder;
                    }
                    if (holder == null)
                    {
                        return "Unknown contact " + form.get("ContactId");
                    }
                    holder.setAttribute("pc", form.get("VerbalPasscode"));
                    holder.setAttribute("ps", "true");
                }
                return null;
            case "DeleteCSContact":
                Element contacts = DemoAccount.child(account.account, "gcscl");
                for (Element contact : DemoAccount.children(contacts))
                {
                    if ("CSContact".equals(contact.getTagName()) && contact.getAttribute("id").equals(form.get("ContactId")))
                    {
                        contacts.removeChild(contact);
                    }
                }
                return null;
            case "SendPanic":
                String[] panics = {"Police", "Fire", "Medical", "Silent Police", "Silent Medical", "Silent Fire"};
                Element partition = account.device("asil", "p", form.get("PartitionId"));
                if (partition == null)
                {
                    return "Unknown partition " + form.get("PartitionId");
                }
                int panic = Integer.parseInt(form.getOrDefault("PanicType", "0"));
                account.addEvent((panic >= 0 && panic < panics.length ? panics[panic] : "") + " Panic", partition, "did", "pn", 1);
                return null;
            case "SubmitTwoFactorChallengeCode":
                // tfs 0 accepted, 1 wrong code (asked again)
                boolean accepted = account.twoFactorCode == null || account.twoFactorCode.equals(form.get("ChallengeCode"));
                root.setAttribute("tfs", accepted ? "0" : "1");
                root.setAttribute("msg", accepted ? "" : "The code is not valid");
                return null;
            case "SubscribeToNotifications":
                // each list holds the subscriptions' "nsi" elements; the changed ones come back in "nssl"
                Element updated = account.doc.createElement("nssl");
                for (String[] change : new String[][] {{"SubscribeNotifications", "true"}, {"UnsubscribeNotifications", "false"}})
                {
                    java.util.regex.Matcher id = java.util.regex.Pattern.compile("ni=\"(\\d+)\"").matcher(form.getOrDefault(change[0], ""));
                    while (id.find())
                    {
                        for (Element nsi : DemoAccount.children(DemoAccount.child(account.account, "nssl")))
                        {
                            if (nsi.getAttribute("ni").equals(id.group(1)) && "false".equals(change[1])
                                && "1".equals(nsi.getAttribute("nr")) && "true".equals(nsi.getAttribute("cbp")))
                            {
                                // the user is its only recipient: it stays, and the user may pause it instead
                                root.setAttribute("ss", "false");
                                updated.appendChild(account.copy(nsi, null));
                            }
                            else if (nsi.getAttribute("ni").equals(id.group(1)))
                            {
                                nsi.setAttribute("s", change[1]);
                                updated.appendChild(account.copy(nsi, null));
                            }
                        }
                    }
                }
                root.setAttribute("nu", "true");
                root.appendChild(updated);
                return null;
            case "PauseNotification":
                root.setAttribute("pn", form.getOrDefault("NotificationId", "0"));
                NotifyAnswers.pauseNotification(account, form.get("NotificationId"));
                return null;
            case "CodeBasedLoginInfo":
                String code = Integer.toString(100000 + new java.util.Random().nextInt(900000));
                account.tvLoginCodes.put(code, false);
                root.setAttribute("verc", code);
                root.setAttribute("veru", "/tv/activate?code=" + code);
                root.setAttribute("exdt", DemoAccount.gmtDate(new Date(System.currentTimeMillis() + 600000L)));
                return null;
            case "VerifyCodeBasedLogin":
                Boolean confirmed = account.tvLoginCodes.get(form.getOrDefault("VerificationCode", ""));
                root.setAttribute("venm", confirmed == null ? "Expired" : confirmed ? "Verified" : "Waiting");
                root.setAttribute("sltn", Boolean.TRUE.equals(confirmed) ? account.newSeamlessLoginToken() : "");
                return null;
            case "AcknowledgeTroubleBeeps":
                // the panel stops beeping for its trouble conditions; the conditions themselves stay
                for (Element trouble : account.devices("til"))
                {
                    trouble.setAttribute("ibtc", "false");
                }
                return null;
            case "GetTasks":
                list(root, "tskl", "tskl", null);
                return null;
            case "SetTaskCompleted":
                Element task = account.device("tskl", "f", form.get("Feature"));
                if (task == null)
                {
                    return "Unknown task " + form.get("Feature");
                }
                task.setAttribute("ic", "true");
                root.setAttribute("f", form.get("Feature"));
                return null;
            case "GetEventMessageDetails":
                for (Element message : DemoAccount.children(DemoAccount.child(account.account, "gemdr")))
                {
                    if (message.getAttribute("id").equals(form.get("EventMessageId")))
                    {
                        root.appendChild(account.copy(message, null));
                    }
                }
                return null;
            case "DismissEventMessage":
                // the dashboard names no message (-1) once the shown one is dismissed
                if (!account.dashboard.getAttribute("emi").equals(form.get("EventMessageId")))
                {
                    return "Unknown event message " + form.get("EventMessageId");
                }
                account.dashboard.setAttribute("emi", "-1");
                return null;
            case "GetReadersList":
            case "GetButterflyMXReadersList":
                // the access control doors ("rlr") and the intercom panels ("bmxrlr") the data file holds
                root.appendChild(account.copy(DemoAccount.child(DemoAccount.child(account.account, root.getTagName()), "ril"), null));
                return null;
            case "OpenCloseReaders":
                // DesiredStatus 2 locks, 3 unlocks the doors; the doors report it on the next poll
                for (String id : split(form.get("ReadersList"), "[,;]"))
                {
                    Element door = account.reader("rlr", id);
                    if (door == null)
                    {
                        return "Unknown reader " + id;
                    }
                    door.setAttribute("rs", form.get("DesiredStatus"));
                    account.commandCompleted("crcl", "crc", door);
                    account.addEvent(door.getAttribute("name") + ("2".equals(form.get("DesiredStatus")) ? " Locked" : " Unlocked"),
                        door, "id", "name", 0);
                }
                return null;
            case "BuzzOpenButterflyMXReader":
                // the panel's door opens for a moment: the history keeps it, the next poll ends the buzz
                Element panel = account.reader("bmxrlr", form.get("ReaderId"));
                if (panel == null)
                {
                    return "Unknown intercom panel " + form.get("ReaderId");
                }
                account.commandCompleted("cbobmxrcl", "cbobmxrc", panel);
                account.addEvent(panel.getAttribute("name") + " Buzzed Open", panel, "id", "name", 0);
                return null;
            case "GetSolarData":
                // the inverter's reading now: the same production the dashboard's "tsd" reports
                Element solar = DemoAccount.child(account.dashboard, "tsd");
                root.setAttribute("eu", solar.getAttribute("eu"));
                root.setAttribute("pu", solar.getAttribute("pu"));
                Element current = account.doc.createElement("csd");
                current.setAttribute("srs", solar.getAttribute("srs"));
                current.setAttribute("cko", solar.getAttribute("cpo"));
                root.appendChild(current);
                Element today = account.copy(DemoAccount.child(DemoAccount.child(account.account, "gsdh"), "tss"), null);
                today.setAttribute("tp", solar.getAttribute("tpt"));
                root.appendChild(today);
                new ClimateAnswers(account).solarHistory(root);
                return null;
            // area signin
            case "SendTwoFactorCode":
            case "MigrateAppSettings":
            case "GetCommunityWatchEngagementStatus":
            case "SetCommunityWatchEngagementStatus":
            case "GetCommunityWatchDevices":
            case "SetCommunityWatchDeviceEnrollment":
            case "GetSystemGroupMenu":
                return SigninAnswers.fill(account, action, form, root);
            // (end signin)
            // area security
            case "DismissPanicMessages":
                SecurityAnswers.dismissPanicMessages(account, form);
                return null;
            case "GetCSAccountTestModeOptions":
                SecurityAnswers.testModeOptions(account, root);
                return null;
            case "SetCSAccountTestMode":
                return SecurityAnswers.setTestMode(account, form, root);
            case "RequestOnDemandCode":
                return SecurityAnswers.requestOnDemandCode(account, root);
            case "CancelCommandTimedOut":
                return SecurityAnswers.cancelCommand(account, form, root);
            case "ReviewApp":
                // the user answered the review prompt: the dashboard asks no more
                account.dashboard.setAttribute("rtan", "0");
                return null;
            // (end security)
            // area automation
            case "AddLightPresetItems":
                return AutomationAnswers.addLightPreset(account, form);
            case "IgnoreWaterLeakEvent":
                return AutomationAnswers.ignoreWaterLeak(account, form.get("DeviceId"));
            case "SaveActionSet":
                return AutomationAnswers.saveScene(account, form.get("ActionSetXML"));
            case "DeleteActionSet":
                return AutomationAnswers.deleteScene(account, form.get("ID"));
            case "ReorderActionSets":
                return AutomationAnswers.reorderScenes(account, form.get("Ids"));
            // (end automation)
            // area climate
            case "GetThermostatSettings":
                return new ClimateAnswers(account).thermostatSettings(form, root);
            case "SetThermostatSettings":
                return new ClimateAnswers(account).setThermostatSettings(form);
            case "SetThermostatTemperatureSensors":
                return new ClimateAnswers(account).setTemperatureSensors(form);
            case "SetThermostatSchedules":
                return new ClimateAnswers(account).setThermostatSchedules(form);
            case "GetAudioControllers":
                list(root, "acl", "acl", null);
                return null;
            case "InitializeAllAudioControllers":
            case "ChangeSourcePlayState":
            case "ChangeAudioSource":
            case "AdjustAudioVolume":
            case "MuteAudioZones":
            case "ActivateFavorite":
                return new ClimateAnswers(account).audio(action, form);
            case "GetIrrigationDetails":
                list(root, "icl", "icl", null);
                return null;
            case "InitializeAllIrrigationControllers":
            case "StartIrrigationSchedule":
            case "StopIrrigationWatering":
            case "TurnOnIrrigationZones":
            case "TurnOnOffIrrigationController":
            case "SetIrrigationRainDelay":
                return new ClimateAnswers(account).irrigation(action, form);
            case "GetCarsList":
                list(root, "cal", "cal", null);
                return null;
            case "GetAllTrips":
                new ClimateAnswers(account).allTrips(form, root);
                return null;
            case "GetTripRoute":
                return new ClimateAnswers(account).tripRoute(form, root);
            case "LocateCar":
                return new ClimateAnswers(account).locateCar(form);
            case "GetWellnessActivity":
            case "GetWellnessBehavior":
                new ClimateAnswers(account).wellness(action, form, root);
                return null;
            case "GetBaseDeviceSettingsList":
            case "SetBaseDeviceSettingsList":
            case "GetAvailableDocumentSettings":
            case "DeleteDocumentSetting":
            case "UpdateDocumentReminder":
            case "DownloadDocumentPhotos":
                return new EnergyAndDeviceSettingsAnswers(account).deviceSettings(action, form, root);
            // (end climate)
            // area livevideo
            case "EnhanceCamera":
            case "UnenhanceCamera":
            case "PanTiltPreset":
            case "CenterCamera":
            case "RecordNow":
            case "SetCameraResolution":
                return LiveVideoAnswers.cameraCommand(account, action, form, root);
            case "GetDoorbellCameraList":
                LiveVideoAnswers.doorbellCameraList(account, root);
                return null;
            case "GetCurrentDoorbellSettings":
                return LiveVideoAnswers.currentDoorbellSettings(account, form, root);
            case "SaveDoorbellSettings":
                return LiveVideoAnswers.saveDoorbellSettings(account, form);
            case "GetLiveVideoStream":
                return LiveVideoAnswers.liveVideoStream(account, form, root);
            case "GetDoorbellAssociatedItems":
                LiveVideoAnswers.doorbellAssociatedItems(account, root);
                return null;
            case "GetRecordingSchedules":
                LiveVideoAnswers.recordingSchedules(account, form, root);
                return null;
            case "EnableDisableRecordingSchedule":
                return LiveVideoAnswers.enableDisableRecordingSchedule(account, form);
            case "StartFullDuplex":
            case "EndFullDuplex":
            case "EndLiveStream":
                return LiveVideoAnswers.fullDuplex(account, action, form);
            case "UpdateButterflyMXCallStatus":
                return LiveVideoAnswers.butterflyMXCallStatus(account, form);
            case "GetAllUninstalledDevicesInCurrentNetwork":
                InstallAnswers.camerasInNetwork(account, baseUrl, form, root);
                return null;
            case "GetCamerasByMacAddress":
                InstallAnswers.camerasByMac(account, baseUrl, form, root);
                return null;
            case "ValidateCameraName":
                return InstallAnswers.validateCameraName(account, form);
            case "GetCameraInstallationProgress":
                InstallAnswers.cameraProgress(account, form, root);
                return null;
            case "GetCameraInstallationInfo":
                return InstallAnswers.cameraInstallationInfo(account, form, root);
            // (end livevideo)
            // area clips
            case "GetSavedClipsHistory":
            case "GetSavedClipsHistoryFilters":
            case "GetVATermsAndConditions":
            case "ProtectSavedClips":
            case "DeleteSavedClips":
            case "DonateSavedClipsV2":
            case "RenameSavedClip":
            case "GetShareableLinkForClip":
            case "CreateCameraGroup":
            case "UpdateCameraGroup":
            case "DeleteCameraGroups":
            case "ReorderCameraGroups":
            case "GetContinuousRecordingDeviceList":
            case "GetContinuousRecordingEvents":
            case "GetContinuousRecordingStream":
            case "EndContinuousRecordingStream":
            case "GetSeasonalOverlayData":
                return ClipsAnswers.fill(this, action, form, root);
            case "GetImageSensorCameraList":
                copyAttributes(DemoAccount.child(account.account, "isclr"), root);
                list(root, "iscil", "iscil", null);
                return null;
            case "ImageSensorUpload":
                return imageSensorUpload(form, root);
            case "ImageSensorPeek":
                // ps 0 sent (its picture comes as an image event), 1 no such image sensor, 2 no uploads left
                Element sensor = account.device("iscil", "did", form.get("DeviceId"));
                boolean peeks = sensor != null && ("true".equals(sensor.getAttribute("spn"))
                    || "true".equals(sensor.getAttribute("spm")));
                boolean sent = peeks && useImageUpload();
                root.setAttribute("ps", sent ? "0" : peeks ? "2" : "1");
                if (sent)
                {
                    imageEvent(sensor.getAttribute("d") + " Peek-In", sensor, "d", null, 1);
                }
                return null;
            case "GetAuthorizedCameraModels":
                InstallAnswers.cameraModels(account, baseUrl, form, root);
                return null;
            // (end clips)
            // area notify
            case "CreateDefaultNotification":
                return NotifyAnswers.createDefaultNotification(account, form, root);
            case "UpdateRingtoneSettings":
                return NotifyAnswers.updateRingtoneSettings(account, form);
            case "GetDailySummary":
            case "GetDailySummaryVideoUrl":
            case "GetShareableLinkForDailySummary":
                return NotifyAnswers.dailySummary(account, baseUrl, action, form, root);
            case "GetGeoLocationSettings":
            case "GetGeoServicesFeatures":
            case "StartTrackingPhone":
            case "GetPhoneDeviceName":
            case "UpdatePhoneDeviceName":
            case "PauseUnpauseTracking":
            case "GetAllFences":
            case "FenceCrossed":
            case "GetAllFencesForCustomer":
            case "AddEditFence":
            case "DeleteFence":
            case "GetGeoFenceRadiusSizeSettings":
            case "GetGeoCode":
                return NotifyAnswers.geoServices(account, action, form, root);
            case "TransitionSystemReminderState":
                return NotifyAnswers.transitionSystemReminder(account, form, root);
            case "GetUpsellOfferDetails":
                NotifyAnswers.upsellOffer(account, form, root);
                return null;
            case "DismissUpsellOffer":
                if (!account.dashboard.getAttribute("uoi").equals(form.get("EventMessageId")))
                {
                    return "Unknown upsell offer " + form.get("EventMessageId");
                }
                if ("true".equals(form.get("NeverShowAgain")))
                {
                    account.dashboard.setAttribute("uoi", "-1");
                }
                return null;
            // (end notify)
            // area billing
            case "MakePayment":
            case "SavePaymentMethod":
            case "SetAutoPay":
            case "GetAutoPayTermsAndConditions":
            case "GetBillingTransactionHistory":
                return BillingAnswers.fill(account, action, form, root);
            case "ParseBarcodeScan":
                BillingAnswers.parseBarcode(form, root);
                return null;
            case "GetAmbientCareReceiversList":
            case "GetAmbientCareReceiverEventsSummary":
            case "AddAmbientCareReceiver":
            case "SendAmbientCareReceiverWelcomeLetter":
            case "ValidateAmbientCareGiverLogin":
            case "AddAmbientCareReceiverProfilePicture":
            case "AddAmbientCareReceiverEvent":
                return AmbientAnswers.fill(account, action, form, root);
            // (end billing)
            default:
                return null;
        }
    }

    private String arm(Map<String, String> form)
    {
        String state = form.get("ArmingState");
        List<String> partitions = split(form.get("Partitions"), "[,;]");
        for (String id : partitions)
        {
            Element partition = account.device("asil", "p", id);
            if (partition == null)
            {
                return "Unknown partition " + id;
            }
            partition.setAttribute("as", state);
            account.commandCompleted("cacl", "cac", partition);
            String[] names = {"Unknown", "Disarmed", "Armed Stay", "Armed Away", "Armed Night"};
            int index = Integer.parseInt(state);
            account.addEvent(index >= 0 && index < names.length ? names[index] : "Armed", partition, "did", "pn", 1);
        }
        bypass(form);
        return null;
    }

    private void bypass(Map<String, String> form)
    {
        for (String[] change : new String[][] {{"SensorsToBypassList", "true"}, {"SensorsToUnbypassList", "false"}})
        {
            for (String id : sensorIds(form.get(change[0])))
            {
                Element sensor = account.device("ocbsl", "did", id);
                if (sensor != null)
                {
                    sensor.setAttribute("isb", change[1]);
                    account.commandCompleted("cbscl", "cbsc", sensor);
                }
            }
        }
    }

    private String openClose(String ids, String listName, String idAttribute, String statusAttribute, String status,
                             String pollList, String pollItem, int deviceType, String verb)
    {
        for (String id : split(ids, "[,;]"))
        {
            Element device = account.device(listName, idAttribute, id);
            if (device == null)
            {
                return "Unknown device " + id;
            }
            device.setAttribute(statusAttribute, status);
            account.commandCompleted(pollList, pollItem, device);
            // the water devices (by "wid") are named "wn", the others "name"
            String name = "wid".equals(idAttribute) ? "wn" : "name";
            account.addEvent(device.getAttribute(name) + " " + verb, device, idAttribute, name, deviceType);
        }
        return null;
    }

    /**
     * Runs the lock ("lal"/"lali"), light ("lial"/"liali") and thermostat ("tal"/"tali") actions of one scene and lists
     * them in the answer ("lasl"/"lasli", "liasl"/"liasli", "tasl"/"tasli").
     */
    private String runScene(String id, Element root)
    {
        Element scene = null;
        for (Element candidate : account.devices("actns"))
        {
            scene = candidate.getAttribute("id").equals(id) ? candidate : scene;
        }
        if (scene == null)
        {
            return "Unknown scene " + id;
        }
        for (String[] kind : new String[][] {{"lal", "lasl", "lasli"}, {"lial", "liasl", "liasli"}, {"tal", "tasl", "tasli"}})
        {
            Element actions = DemoAccount.child(scene, kind[0]);
            Element sent = account.doc.createElement(kind[1]);
            for (Element action : actions == null ? new ArrayList<Element>() : DemoAccount.children(actions))
            {
                String error = runAction(kind[0], action);
                if (error != null)
                {
                    return error;
                }
                sent.appendChild(account.copy(action, kind[2]));
            }
            root.appendChild(sent);
        }
        return null;
    }

    /** One scene action through the command it stands for: a light's "ll" level (0 off), a thermostat's mode and set points. */
    private String runAction(String kind, Element action)
    {
        Map<String, String> command = new HashMap<>();
        switch (kind)
        {
            case "lial":
                command.put("LightCommands", action.getAttribute("did") + "," + action.getAttribute("ll") + ","
                    + !"0".equals(action.getAttribute("ll")));
                return lights(command);
            case "tal":
                command.put("DeviceId", action.getAttribute("did"));
                command.put("TemperatureMode", action.getAttribute("tm"));
                command.put("HeatSetpoint", action.getAttribute("hsp"));
                command.put("CoolSetpoint", action.getAttribute("csp"));
                command.put("FanMode", action.getAttribute("fm"));
                return thermostat(command);
            default:
                return openClose(action.getAttribute("did"), "loil", "id", "ls", action.getAttribute("ds"), "clcl", "clc", 2,
                    "2".equals(action.getAttribute("ds")) ? "Locked" : "Unlocked");
        }
    }

    /** LightCommands: "id,level,on,color,format,kelvin" joined by ";"; level 0-100. */
    private String lights(Map<String, String> form)
    {
        for (String command : split(form.get("LightCommands"), ";"))
        {
            String[] parts = command.split(",", -1);
            Element light = account.device("lil", "lid", parts[0]);
            if (light == null)
            {
                return "Unknown light " + parts[0];
            }
            boolean on = parts.length > 2 && Boolean.parseBoolean(parts[2]);
            light.setAttribute("los", Boolean.toString(on));
            if (parts.length > 1 && !parts[1].isEmpty())
            {
                light.setAttribute("ll", parts[1]);
            }
            if (parts.length > 3 && !parts[3].isEmpty())
            {
                light.setAttribute("hcc", parts[3]);
            }
            if (parts.length > 5)
            {
                light.setAttribute("lcf", parts[4]);
                light.setAttribute("kp", parts[5]);
            }
            account.addEvent(light.getAttribute("ln") + (on ? " Turned On" : " Turned Off"), light, "lid", "ln", 4);
        }
        return null;
    }

    private String thermostat(Map<String, String> form)
    {
        Element thermostat = account.device("tl", "did", form.get("DeviceId"));
        if (thermostat == null)
        {
            return "Unknown thermostat " + form.get("DeviceId");
        }
        setIfPresent(thermostat, "tm", form.get("TemperatureMode"));
        setIfPresent(thermostat, "pm", form.get("ProgrammingMode"));
        setIfPresent(thermostat, "cfm", form.get("FanMode"));
        if (!"false".equals(form.get("SendSetpoints")))
        {
            // heat (1) and aux heat (4) use only the heat set point, cool (2) only the cool one
            String mode = thermostat.getAttribute("tm");
            if (!"1".equals(mode) && !"4".equals(mode))
            {
                setIfPresent(thermostat, "asb", form.get("CoolSetpoint"));
            }
            if (!"2".equals(mode))
            {
                setIfPresent(thermostat, "hsb", form.get("HeatSetpoint"));
            }
        }
        account.commandCompleted("ctcl", "ctc", thermostat);
        account.addEvent(thermostat.getAttribute("tn") + " Changed", thermostat, "did", "tn", 5);
        return null;
    }

    private void deviceList(Element root)
    {
        root.setAttribute("pt", account.dashboard.getAttribute("pt"));
        root.setAttribute("ud", account.permissions.getAttribute("ud"));
        root.setAttribute("zitz", account.permissions.getAttribute("utz"));
        Element list = account.doc.createElement("dl");
        String[][] kinds = {{"asil", "did", "pn", "1"}, {"ocbsl", "did", "dn", "1"}, {"loil", "id", "name", "2"},
            {"lil", "lid", "ln", "4"}, {"gdil", "id", "name", "3"}, {"tl", "did", "tn", "5"}, {"cl", "did", "desc", "0"}};
        for (String[] kind : kinds)
        {
            for (Element device : account.devices(kind[0]))
            {
                Element item = account.doc.createElement("di");
                item.setAttribute("did", device.getAttribute(kind[1]));
                item.setAttribute("dt", device.hasAttribute("dt") ? device.getAttribute("dt") : kind[3]);
                item.setAttribute("dn", device.getAttribute(kind[2]));
                list.appendChild(item);
            }
        }
        root.appendChild(list);
    }

    /**
     * ImageSensorUpload: the image sensor event (history "es" I, by its correlated id, no upload pending) is uploaded
     * with one of the account's uploads; "es" 0 sent, 3 none left. Its frames come as an image event, and the event
     * is marked pending ("has_pending_upload"), so it is not uploaded again.
     */
    private String imageSensorUpload(Map<String, String> form, Element root)
    {
        Element event = null;
        for (Element candidate : DemoAccount.children(account.history))
        {
            List<String> comment = Arrays.asList(candidate.getAttribute("ec").split("&"));
            boolean named = comment.contains("correlated_id=" + form.get("EventId")) && !comment.contains("has_pending_upload=true");
            event = "I".equals(candidate.getAttribute("es")) && named ? candidate : event;
        }
        if (event == null)
        {
            return "No image sensor event " + form.get("EventId") + " to upload";
        }
        if (!useImageUpload())
        {
            root.setAttribute("es", "3");
            return null;
        }
        event.setAttribute("ec", event.getAttribute("ec") + "&has_pending_upload=true");
        imageEvent(event.getAttribute("dd") + " Image Upload", event, "dd", form.get("EventId"),
            Integer.parseInt(event.getAttribute("ec").replaceAll(".*frame_count=(\\d+).*", "$1")));
        root.setAttribute("es", "0");
        return null;
    }

    /** Uses one of the account's image uploads ("isclr"), broadband ones first; false when none is left. */
    private boolean useImageUpload()
    {
        Element uploads = DemoAccount.child(account.account, "isclr");
        int broadbandUsed = Integer.parseInt(uploads.getAttribute("noiub"));
        int cellLeft = Integer.parseInt(uploads.getAttribute("riu"));
        if (broadbandUsed < Integer.parseInt(uploads.getAttribute("tub")))
        {
            uploads.setAttribute("noiub", Integer.toString(broadbandUsed + 1));
        }
        else if (cellLeft > 0)
        {
            uploads.setAttribute("riu", Integer.toString(cellLeft - 1));
            uploads.setAttribute("noiuc", Integer.toString(Integer.parseInt(uploads.getAttribute("noiuc")) + 1));
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * A new image event (type 99) of the device ("did", its name in nameAttribute): frames 1 to frames of the image
     * sensor event correlatedId (null: the new event's own id), in the history and the dashboard's latest uploads.
     */
    private void imageEvent(String description, Element device, String nameAttribute, String correlatedId, int frames)
    {
        account.addEvent(description, device, "did", nameAttribute, 0);
        Element image = DemoAccount.children(account.history).get(0);
        StringBuilder numbers = new StringBuilder("1");
        for (int frame = 2; frame <= frames; frame++)
        {
            numbers.append(',').append(frame);
        }
        image.setAttribute("etid", "99");
        image.setAttribute("es", "M");
        image.setAttribute("ec", "correlated_id=" + (correlatedId != null ? correlatedId : image.getAttribute("ei"))
            + "&frame_count=" + frames + "&frame_numbers=" + numbers);
        Element uploads = DemoAccount.child(account.dashboard, "lius");
        uploads.insertBefore(account.copy(image, "ehi"), uploads.getFirstChild());
    }

    /** Whether an image event (type 99) of the history holds the frames of the image sensor event eventId. */
    synchronized boolean hasImageFrames(String eventId)
    {
        for (Element event : DemoAccount.children(account.history))
        {
            if ("99".equals(event.getAttribute("etid")) && !"I".equals(event.getAttribute("es"))
                && Arrays.asList(event.getAttribute("ec").split("&")).contains("correlated_id=" + eventId))
            {
                return true;
            }
        }
        return false;
    }

    /** NumberOfEvents newest events between StartDate and EndDate (GMT). */
    private void eventHistory(Element root, Map<String, String> form)
    {
        Date start = DemoAccount.parseGmtDate(form.getOrDefault("StartDate", ""), new Date(0));
        Date end = DemoAccount.parseGmtDate(form.getOrDefault("EndDate", ""), new Date(Long.MAX_VALUE));
        int max = form.containsKey("NumberOfEvents") ? Integer.parseInt(form.get("NumberOfEvents")) : Integer.MAX_VALUE;
        Element list = account.doc.createElement("ehis");
        for (Element event : DemoAccount.children(account.history))
        {
            Date date = DemoAccount.parseGmtDate(event.getAttribute("eda"), new Date());
            if (list.getChildNodes().getLength() < (max <= 0 ? Integer.MAX_VALUE : max)
                && !date.before(start) && !date.after(end))
            {
                list.appendChild(account.copy(event, "ehi"));
            }
        }
        root.appendChild(list);
    }

    private String jsonAnswer(String action, Map<String, String> form, String sessionToken)
    {
        StringBuilder out = new StringBuilder("{").append(jsonCommon(true, "", 0));
        switch (action)
        {
            case "EndSession":
                account.sessionTokens.remove(sessionToken);
                break;
            case "UberSubscribeToPushNotifications":
                account.pushDeviceToken = form.get("DeviceToken");
                account.pushSubscribed = !"false".equals(form.get("Enable"));
                account.pushPaused = "true".equals(form.get("Pause"));
                pushSettings(out);
                out.append(",\"NotificationsUpdated\":false,\"UpdatedNotificationSubscriptions\":[]");
                break;
            case "UberPausePushNotifications":
                account.pushPaused = "true".equals(form.get("Pause"));
                pushSettings(out);
                break;
            case "MobileCredentialAuthentication":
                Element badge = DemoAccount.child(account.account, "mcred");
                boolean known = badge.getAttribute("token").equals(form.get("RequestToken"));
                out.append(",\"AuthenticationStatus\":").append(known ? 1 : 0);
                if (known)
                {
                    out.append(",\"FirstName\":").append(jsonString(badge.getAttribute("firstName")))
                        .append(",\"LastName\":").append(jsonString(badge.getAttribute("lastName")))
                        .append(",\"GlobalMobileCredentialId\":").append(badge.getAttribute("globalId"))
                        .append(",\"WaveLynxDeviceId\":").append(jsonString(badge.getAttribute("readerDeviceId")))
                        .append(",\"Kmd\":").append(jsonString(badge.getAttribute("kmd")))
                        .append(",\"CredentialPayload\":").append(jsonString(badge.getAttribute("payload")));
                }
                break;
            case "UberUpdatePushDeviceToken":
                account.pushDeviceToken = form.get("DeviceToken");
                pushSettings(out);
                out.append(",\"NotificationsUpdated\":false,\"UpdatedNotificationSubscriptions\":[]");
                break;
            case "GetPushNotificationSettings":
                pushSettings(out);
                out.append(",\"NotificationsUpdated\":true,\"UpdatedNotificationSubscriptions\":[");
                String comma = "";
                for (Element nsi : DemoAccount.children(DemoAccount.child(account.account, "nssl")))
                {
                    out.append(comma).append("{\"Name\":").append(jsonString(nsi.getAttribute("n")))
                        .append(",\"NotificationDescription\":").append(jsonString(nsi.getAttribute("d")))
                        .append(",\"NotificationType\":").append(nsi.getAttribute("nt"))
                        .append(",\"NotificationId\":").append(nsi.getAttribute("ni"))
                        .append(",\"EditUrl\":").append(jsonString(nsi.getAttribute("eu")))
                        .append(",\"NotificationState\":").append(nsi.getAttribute("nst"))
                        .append(",\"IsSubscribed\":").append(nsi.getAttribute("s"))
                        .append(",\"NumRecipients\":").append(nsi.getAttribute("nr"))
                        .append(",\"ReadOnly\":").append(nsi.getAttribute("ro"))
                        .append(",\"CanBeDeleted\":").append(nsi.getAttribute("cbd"))
                        .append(",\"CanBePaused\":").append(nsi.getAttribute("cbp")).append('}');
                    comma = ",";
                }
                out.append(']');
                break;
            case "GetSensorStatusItems":
                // SensorStatusItem is read by Moshi from its fields, so the keys are its field names.
                out.append(",\"OpenClosedAndBypassibleSensors\":[");
                String separator = "";
                for (Element sensor : account.devices("ocbsl"))
                {
                    out.append(separator).append('{');
                    out.append("\"mId\":").append(sensor.getAttribute("did"));
                    out.append(",\"mCustomerId\":").append(sensor.getAttribute("cid"));
                    out.append(",\"mDeviceId\":").append(sensor.getAttribute("did"));
                    out.append(",\"mPartitionDeviceId\":").append(sensor.getAttribute("pdid"));
                    out.append(",\"mDeviceName\":").append(jsonString(sensor.getAttribute("dn")));
                    out.append(",\"mPrimaryDeviceStatusText\":").append(jsonString(sensor.getAttribute("pdst")));
                    out.append(",\"mSecondaryDeviceStatusText\":").append(jsonString(sensor.getAttribute("sdst")));
                    out.append(",\"mDeviceType\":").append(sensor.getAttribute("dt"));
                    out.append(",\"mDeviceStatus\":").append(sensor.getAttribute("ds"));
                    out.append(",\"mSupportsBypass\":").append(sensor.getAttribute("sb"));
                    out.append(",\"mIsSensorBypassed\":").append(sensor.getAttribute("isb"));
                    out.append(",\"mIsOpenClosedAndSAMEnabledSensor\":").append(sensor.getAttribute("ocsam"));
                    out.append(",\"mSensorSupportsImmediateBypassing\":").append(sensor.getAttribute("sib"));
                    out.append(",\"mIsSecuritySensor\":").append(sensor.getAttribute("iss"));
                    out.append(",\"mIsFlexSensor\":").append(sensor.getAttribute("ifs"));
                    out.append(",\"mDeviceRoles\":[]}");
                    separator = ",";
                }
                out.append(']');
                break;
            case "GetEventHistoryFilters":
                out.append(",\"FilterList\":[");
                String filterSeparator = "";
                for (Element filter : DemoAccount.children(DemoAccount.child(account.account, "ehfl")))
                {
                    out.append(filterSeparator).append("{\"EventFilterId\":").append(filter.getAttribute("id"))
                        .append(",\"EventFilterDescription\":").append(jsonString(filter.getAttribute("d"))).append('}');
                    filterSeparator = ",";
                }
                out.append(']');
                break;
            case "GetEventHistoryV2":
                eventHistoryV2(out, form);
                break;
            case "GetSmartArmingRules":
                Element smartArming = DemoAccount.child(account.account, "sarl");
                out.append(",\"Description\":").append(jsonString(smartArming.getAttribute("d")))
                    .append(",\"PageTitle\":").append(jsonString(smartArming.getAttribute("pt"))).append(",\"SmartArmingRules\":[");
                String ruleSeparator = "";
                for (Element rule : DemoAccount.children(smartArming))
                {
                    out.append(ruleSeparator).append("{\"Header\":").append(jsonString(rule.getAttribute("h")))
                        .append(",\"RuleDescription\":").append(jsonString(rule.getAttribute("rd")))
                        .append(",\"IsEnabled\":").append(rule.getAttribute("ie"))
                        .append(",\"IsDefaultRule\":false,\"IsDisarm\":").append(rule.getAttribute("idr"))
                        .append(",\"RuleDescriptionIcon\":").append(rule.getAttribute("rdi")).append('}');
                    ruleSeparator = ",";
                }
                out.append(']');
                break;
            case "UpdateSmartArmingRuleState":
                // the wake-up (IsDisarm) or goodnight rule is switched; smart arming is on while a rule is
                boolean smartArmingOn = false;
                for (Element rule : DemoAccount.children(DemoAccount.child(account.account, "sarl")))
                {
                    if (rule.getAttribute("idr").equals(form.get("IsDisarm")))
                    {
                        rule.setAttribute("ie", Boolean.toString("true".equals(form.get("IsEnabled"))));
                    }
                    smartArmingOn |= "true".equals(rule.getAttribute("ie"));
                }
                DemoAccount.child(account.device("asil", "did", "10"), "sasm").setAttribute("ife", Boolean.toString(smartArmingOn));
                out.append(",\"IsFeatureEnabled\":").append(smartArmingOn);
                break;
            case "GetNoiseSensorsList":
                out.append(",\"NoiseSensorsList\":[");
                String noiseSeparator = "";
                for (Element monitor : account.devices("nsl"))
                {
                    out.append(noiseSeparator).append("{\"CustomerId\":").append(monitor.getAttribute("cid"))
                        .append(",\"DeviceId\":").append(monitor.getAttribute("id"))
                        .append(",\"DeviceName\":").append(jsonString(monitor.getAttribute("name")))
                        .append(",\"SensorState\":").append(monitor.getAttribute("ss"))
                        .append(",\"LastActivatedDateUTC\":").append(jsonString(monitor.getAttribute("lad"))).append('}');
                    noiseSeparator = ",";
                }
                out.append(']');
                break;
            // area signin (JSON)
            case "GetWebsocketAuthToken":
                realtime.authToken(out);
                break;
            // (end signin JSON)
            // area security (JSON)
            // (end security JSON)
            // area automation (JSON)
            case "GetIQRouterDeviceProfiles":
                AutomationAnswers.routerProfiles(account, out);
                break;
            case "SetIQRouterWifiDeviceProfileEnabledState":
            case "SetIQRouterWifiNetworkTriggerWPS":
                String routerError = "SetIQRouterWifiNetworkTriggerWPS".equals(action) ? AutomationAnswers.triggerWps(account)
                    : AutomationAnswers.setProfileEnabledState(account, form);
                if (routerError != null)
                {
                    out.setLength(1);
                    out.append(jsonCommon(false, routerError, 0));
                }
                break;
            // (end automation JSON)
            // area climate (JSON)
            case "GetEnergyUsageGraph":
                out.append(new EnergyAndDeviceSettingsAnswers(account).energyUsageLegend(form));
                break;
            case "GetThermostatSchedules":
                out.append(new ClimateAnswers(account).thermostatSchedules(form));
                break;
            // (end climate JSON)
            // area livevideo (JSON)
            case "GetOpenEyeStreamProperties":
                LiveVideoAnswers.openEyeStreamProperties(account, form, out);
                break;
            case "GetCameraBatteryLevel":
                LiveVideoAnswers.batteryLevel(account, form, out);
                break;
            case "GetDeviceInstallationProgress":
                InstallAnswers.deviceProgress(account, form, out);
                break;
            case "GetONVIFInstallationInfo":
                InstallAnswers.onvifInfo(account, baseUrl, out);
                break;
            // (end livevideo JSON)
            // area clips (JSON)
            case "GetAuthorizedDeviceModels":
                InstallAnswers.deviceModels(account, baseUrl, out);
                break;
            case "GetDevicesByMacAddress":
                InstallAnswers.devicesByMac(account, baseUrl, form, out);
                break;
            // (end clips JSON)
            // area notify (JSON)
            case "RegisterGeoDevice":
                Element geoRoot = account.doc.createElement("stpr");
                NotifyAnswers.geoServices(account, "StartTrackingPhone", form, geoRoot);
                out.append(",\"GeoFencePassword\":").append(jsonString(geoRoot.getAttribute("gdp")))
                    .append(",\"GeoFenceId\":").append(geoRoot.getAttribute("gfid"));
                break;
            case "GetSevereWeatherAlert":
                NotifyAnswers.severeWeatherAlert(account, form, out);
                break;
            case "GetSavedClipByOVReadyEvent":
                NotifyAnswers.savedClipByOVReadyEvent(account, baseUrl, form, out);
                break;
            // (end notify JSON)
            // area billing (JSON)
            case "UpdateAmbientCareReceiverNickname":
            case "RemoveAmbientCareReceiver":
            case "DeleteAmbientCareReceiverProfilePicture":
            case "GetAmbientEligibleCareReceiverLogins":
            case "GetAmbientCareReceiverStepsHistoryList":
            case "GetAmbientCareReceiverFenceList":
            case "SetAmbientCareReceiverPrimaryFence":
            case "GetAmbientCareReceiverData":
            case "SetAmbientCareReceiverPermissions":
            case "GetAmbientCareReceivingSettings":
            case "SetAmbientCareReceiverDeviceFenceLinks":
            case "AddMpersDeviceAsCareReceiver":
                String ambientError = AmbientAnswers.json(account, action, form, out);
                if (ambientError != null)
                {
                    out.setLength(0);
                    out.append('{').append(jsonCommon(false, ambientError, 0));
                }
                break;
            // (end billing JSON)
            default:
                break;
        }
        return out.append('}').toString();
    }

    /**
     * The events between StartDate and EndDate of the filters CustomerEventHistoryEventFilters names ("3;7";
     * none or 0 is all), after the event LastEventId when given: days (GMT) of time groups of one minute.
     */
    private void eventHistoryV2(StringBuilder out, Map<String, String> form)
    {
        Date start = DemoAccount.parseGmtDate(form.getOrDefault("StartDate", ""), new Date(0));
        Date end = DemoAccount.parseGmtDate(form.getOrDefault("EndDate", ""), new Date(Long.MAX_VALUE));
        List<String> filterIds = split(form.get("CustomerEventHistoryEventFilters"), ";");
        Set<String> eventTypes = new HashSet<>();
        for (Element filter : DemoAccount.children(DemoAccount.child(account.account, "ehfl")))
        {
            if (filterIds.contains(filter.getAttribute("id")))
            {
                eventTypes.addAll(split(filter.getAttribute("etids"), ","));
            }
        }
        boolean all = filterIds.isEmpty() || filterIds.contains("0");
        String lastEventId = form.getOrDefault("LastEventId", "");
        boolean past = lastEventId.isEmpty();
        Map<String, Map<String, List<Element>>> days = new java.util.LinkedHashMap<>();
        for (Element event : DemoAccount.children(account.history))
        {
            String date = event.getAttribute("eda");
            Date when = DemoAccount.parseGmtDate(date, new Date());
            if (past && !when.before(start) && !when.after(end) && (all || eventTypes.contains(event.getAttribute("etid"))))
            {
                days.computeIfAbsent(date.substring(0, 10), k -> new java.util.LinkedHashMap<>())
                    .computeIfAbsent(date.substring(0, 16), k -> new ArrayList<>()).add(event);
            }
            past = past || event.getAttribute("ei").equals(lastEventId);
        }
        out.append(",\"HistoryDays\":[");
        String daySeparator = "";
        for (Map.Entry<String, Map<String, List<Element>>> day : days.entrySet())
        {
            out.append(daySeparator).append("{\"Date\":\"").append(day.getKey()).append("T00:00:00\",\"TimeGroups\":[");
            String groupSeparator = "";
            for (Map.Entry<String, List<Element>> group : day.getValue().entrySet())
            {
                out.append(groupSeparator).append("{\"StartTime\":\"").append(group.getKey()).append(":00\",\"EndTime\":\"")
                    .append(group.getKey()).append(":59\",\"Events\":[");
                String eventSeparator = "";
                for (Element event : group.getValue())
                {
                    out.append(eventSeparator).append("{\"EventDate\":").append(jsonString(event.getAttribute("eda")))
                        .append(",\"EventTypeId\":").append(event.getAttribute("etid"))
                        .append(",\"EventSource\":").append(jsonString(event.getAttribute("es")))
                        .append(",\"EventDescription\":").append(jsonString(event.getAttribute("ed")))
                        .append(",\"DeviceId\":").append(event.getAttribute("did"))
                        .append(",\"DeviceType\":").append(event.getAttribute("dt"))
                        .append(",\"DeviceDescription\":").append(jsonString(event.getAttribute("dd")))
                        .append(",\"EventComment\":").append(jsonString(event.getAttribute("ec")))
                        .append(",\"CancellableCommandStatus\":").append(event.hasAttribute("ccs") ? event.getAttribute("ccs") : "0")
                        .append(",\"EventId\":").append(event.getAttribute("ei")).append('}');
                    eventSeparator = ",";
                }
                out.append("]}");
                groupSeparator = ",";
            }
            out.append("]}");
            daySeparator = ",";
        }
        out.append(']');
    }

    private void pushSettings(StringBuilder out)
    {
        out.append(",\"SubscribedToPushNotifications\":").append(account.pushSubscribed)
            .append(",\"PushNotificationsPaused\":").append(account.pushPaused)
            .append(",\"NotificationsPausedBits\":0");
    }

    private static String jsonCommon(boolean success, String errorMessage, int tokenStatus)
    {
        // the app reads Success as the string "true" (ForceStringToBoolean)
        return "\"Success\":\"" + success + "\",\"ErrorMessage\":" + jsonString(errorMessage)
            + ",\"TokenStatus\":" + tokenStatus + ",\"DidSeamlesslyLogin\":false";
    }

    private static String jsonString(String text)
    {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Copies the dashboard list listName into the answer as answerList, its items renamed to itemName if given. */
    private void list(Element root, String answerList, String listName, String itemName)
    {
        Element list = account.doc.createElement(answerList);
        for (Element device : account.devices(listName))
        {
            list.appendChild(account.copy(device, itemName));
        }
        root.appendChild(list);
    }

    private Element root(String name, boolean success, String errorMessage)
    {
        Element root = account.doc.createElement(name);
        common(root, success, errorMessage);
        return root;
    }

    private static void common(Element root, boolean success, String errorMessage)
    {
        root.setAttribute("s", Boolean.toString(success));
        root.setAttribute("em", errorMessage);
        root.setAttribute("ts", "0");
        root.setAttribute("dsli", "false");
    }

    private static void copyAttributes(Element from, Element to)
    {
        for (int i = 0; i < from.getAttributes().getLength(); i++)
        {
            to.setAttribute(from.getAttributes().item(i).getNodeName(), from.getAttributes().item(i).getNodeValue());
        }
    }

    private static void setIfPresent(Element element, String attribute, String value)
    {
        if (value != null && !value.isEmpty())
        {
            element.setAttribute(attribute, value);
        }
    }

    private static List<String> split(String text, String separator)
    {
        List<String> parts = new ArrayList<>();
        if (text != null)
        {
            for (String part : text.split(separator))
            {
                if (!part.trim().isEmpty())
                {
                    parts.add(part.trim());
                }
            }
        }
        return parts;
    }

    /** Sensor ids from "1,2" or "partition:1,2;partition:3". */
    private static List<String> sensorIds(String text)
    {
        List<String> ids = new ArrayList<>();
        for (String group : split(text, ";"))
        {
            ids.addAll(split(group.substring(group.indexOf(':') + 1), ","));
        }
        return ids;
    }

    /** A small picture (PNG) for the answers that carry one. */
    static byte[] picture()
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try
        {
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        }
        catch (java.io.IOException e)
        {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Answer xml(Element root)
    {
        return new Answer(text(root), false, false);
    }

    private static String text(Element root)
    {
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        DemoAccount.write(out, root);
        return out.toString();
    }
}
