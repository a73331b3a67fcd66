/*
 * Callback that receives a language code string when a language update is reported.
 */
package com.norvalia.loginextapp.mile.interfaces;

public interface LanguageListener
{
    void languageUpdated(String languageCode);
}
