/*
 * An ordered list of provider settings, searched by service with a linear scan that takes the
 * first match, so list order decides which entry wins and which enabled provider comes first.
 */
package org.renvaren.app.lib.common.ai;

import java.util.ArrayList;

//------------------------------------------------------------------------------
public class AIProviders extends ArrayList<AIProvider> {
    public AIProvider add(AIProviderService providerService) {
        AIProvider newProvider = new AIProvider(providerService);
        add(newProvider);
        return newProvider;
    }
    /**
     * Returns the existing entry for the service instead of adding a second one, so repeated calls
     * keep one entry per service.
     */
    public AIProvider addIfNotAlready(AIProviderService providerService) {
        AIProvider provider = getProvider(providerService);
        return provider != null ? provider : add(providerService);
    }
    public AIProvider getFirstEnabledProvider() {
        AIProvider result = null;
        for (AIProvider ai : this) {
            if (ai.isEnabled()) {
                result = ai;
                break;
            }
        }
        return result;
    }
    public AIProvider getFirstProvider() {
        return isEmpty() ? null : get(0);
    }
    public AIProvider getProvider(AIProviderService providerService) {
        AIProvider result = null;
        for (AIProvider ai : this) {
            if (ai.getProviderService() == providerService) {
                result = ai;
                break;
            }
        }
        return result;
    }
    public boolean hasEnabledProvider() {
        return getFirstEnabledProvider() != null;
    }
    public boolean hasProvider(AIProviderService providerService) {
        return getProvider(providerService) != null;
    }
    public void remove(AIProviderService providerService) {
        AIProvider provider = getProvider(providerService);
        if (provider != null)
            remove(provider);
    }
    /**
     * Moves an entry so it lands before the one originally at toIndex: in [A,B,C,D], moving 1 to 3
     * removes B and inserts at 2, giving [A,C,B,D]; toIndex may equal the size to move an entry to
     * the end.
     */
    public void reorder(int fromIndex, int toIndex) {
        AIProvider fromProvider = remove(fromIndex);
        add(fromIndex < toIndex ? toIndex - 1 : toIndex, fromProvider);
    }
}
//------------------------------------------------------------------------------
