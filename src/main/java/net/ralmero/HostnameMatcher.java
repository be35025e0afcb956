/*
 * Checks that a TLS peer's leaf certificate names the host being connected to, using only subject
 * alternative names. IP literals, detected with okhttp's address check, are compared against IP
 * entries. Other hosts are lowercased and matched against DNS entries, where a single leftmost
 * wildcard label is allowed. verify is the HostnameVerifier entry point, and the private
 * constructor leaves INSTANCE as the only object.
 */
package net.ralmero;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    private HostnameMatcher() {
    }

    public static List getAllSubjectAltNames(X509Certificate certificate) {
        // subject alternative name type 7 is an IP address, type 2 a DNS name
        List iPSubjectAltNames = getSubjectAltNamesOfType(certificate, 7);
        List dNSSubjectAltNames = getSubjectAltNamesOfType(certificate, 2);
        // IP entries come before DNS entries in the returned list.
        List allNames = new ArrayList(iPSubjectAltNames.size() + dNSSubjectAltNames.size());
        allNames.addAll(iPSubjectAltNames);
        allNames.addAll(dNSSubjectAltNames);
        return allNames;
    }

    /**
     * Each alternative name arrives as a list with the Integer type first and the value second.
     * Short entries, other types and null values are skipped, and a missing extension or a parse
     * failure yields an empty list.
     */
    private static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List result = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer entryType = (Integer) list.get(0);
                    if (entryType == null || entryType.intValue() != type) {
                        continue;
                    } else {
                        String altName = (String) list.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchesDnsName(String hostname, X509Certificate certificate) {
        String lowerHostname = hostname.toLowerCase(Locale.US);
        // The hostname is lowercased here because matchesDomain lowercases only the pattern.
        for (String altName : (List<String>) getSubjectAltNamesOfType(certificate, 2)) {
            if (matchesDomain(lowerHostname, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesIpAddress(String ipAddress, X509Certificate certificate) {
        List ipAltNames = getSubjectAltNamesOfType(certificate, 7);
        int size = ipAltNames.size();
        for (int i = 0; i < size; i++) {
            // Addresses are compared as plain strings ignoring case, so two spellings of one
            // address do not match.
            if (ipAddress.equalsIgnoreCase((String) ipAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesHost(String host, X509Certificate certificate) {
        if (okhttp3.internal.Util.verifyAsIpAddress(host)) {
            return matchesIpAddress(host, certificate);
        }
        return matchesDnsName(host, certificate);
    }

    public boolean matchesDomain(String hostname, String pattern) {
        // Both names must be non-empty, must not start with a dot and must not end in two dots. A
        // trailing dot is then appended to each so that "example.com" and "example.com." compare
        // equal.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")) {
            return false;
        }
        if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
            if (!hostname.endsWith(".")) {
                hostname = hostname + '.';
            }
            if (!pattern.endsWith(".")) {
                pattern = pattern + '.';
            }
            String lowerPattern = pattern.toLowerCase(Locale.US);
            if (!lowerPattern.contains("*")) {
                return hostname.equals(lowerPattern);
            }
            // only a single wildcard as the leftmost label is accepted
            if (!lowerPattern.startsWith("*.") || lowerPattern.indexOf('*', 1) != -1) {
                return false;
            }
            // A host shorter than the pattern cannot match, e.g. "example.com." against
            // "*.example.com."; the bare "*." pattern is refused.
            if (hostname.length() < lowerPattern.length()) {
                return false;
            }
            if ("*.".equals(lowerPattern)) {
                return false;
            }
            // The wildcard must cover exactly one label. For pattern "*.example.com." the suffix
            // is ".example.com.", and host "a.example.com." leaves "a" before it and matches.
            // "a.b.example.com." leaves "a.b", and the dot (character 46) found there rejects it.
            String suffix = lowerPattern.substring(1);
            if (!hostname.endsWith(suffix)) {
                return false;
            }
            int suffixStart = hostname.length() - suffix.length();
            if (suffixStart <= 0 || hostname.lastIndexOf(46, suffixStart - 1) == -1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate, the leaf, is checked; an SSLException such as an
            // unverified peer gives false.
            return matchesHost(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
