/*
 * Stand-in for PersistentCookieJar's SetCookieCache (JitPack only, not served here): one cookie per
 * name, domain, path, secure and host-only flag; a newer one replaces the older.
 */
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Cookie;

public class SetCookieCache implements CookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    @Override
    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) {
            cookies.put(c.name() + '|' + c.domain() + c.path() + '|' + c.secure() + c.hostOnly(), c);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
