/*
 * Checks whether the running app is signed with an expected certificate. Each signing certificate
 * is hashed, Base64-encoded and compared with two expected strings. Both strings are built once,
 * when the class loads: one from a fixed array of longs and one from a build-config value.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.lorvirio.alarmmobile.android.BuildConfig;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.security.MessageDigest;

import net.java.truelicense.obfuscate.ObfuscatedString;

public class SigningUtils
{
    private static final String SIGNATURE =
        new ObfuscatedString(new long[] {
            -5869194245584491597L, -8802357550287906431L, 2943161470866554006L, -3991908989916774369L,
            -5837945746952637709L, }).toString();

    private static final String BRANDED_SIGNATURE =
        new ObfuscatedString(BuildConfig.OBFUSCATED_SIGNATURE).toString();

    public static boolean isSignatureValid(final Context context)
    {
        try
        {
            // GET_SIGNATURES asks the package manager to fill info.signatures for this app's own
            // package.
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (final Signature signature : info.signatures)
            {
                // A fresh digest for each certificate keeps the hashes from mixing.
                final MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                // Base64.DEFAULT ends the output with a newline, so trim is needed for an exact
                // match.
                final String sig = Base64.encodeToString(md.digest(), Base64.DEFAULT).trim();

                // The build-config string is compared only when it is non-empty. A match with
                // either string returns at the first matching certificate.
                if ((!BaseStringUtils.isNullOrEmpty(BRANDED_SIGNATURE) && BRANDED_SIGNATURE.equals(sig)) || SIGNATURE.equals(sig))
                {
                    return true;
                }
            }
        }
        catch (final Exception e)
        {
        }

        // Any exception, such as a failed package lookup or digest, ends here, as does a package
        // with no matching certificate.
        return false;
    }

}
