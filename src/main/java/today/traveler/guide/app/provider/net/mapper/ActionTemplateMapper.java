/*
 * Converts network-layer action template objects into domain ActionTemplate objects, one at a time
 * or as a list. Each conversion copies the name, online flag and description. The list form calls
 * the single-item form for each element, so both forms handle null the same way.
 */
package today.traveler.guide.app.provider.net.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import today.traveler.guide.app.objects.domain.ActionTemplate;

/**
 * Maps a {@link today.traveler.guide.app.objects.ActionTemplate} to the Domain object {@link ActionTemplate}.
 *
 */
@Singleton
public class ActionTemplateMapper {

    @Inject
    public ActionTemplateMapper() {
    }

    /**
     * A null input returns null rather than an empty template; any other input yields a new domain
     * object.
     */
    public ActionTemplate transform(today.traveler.guide.app.objects.ActionTemplate actionTemplate) {
        if (actionTemplate == null)
            return null;

        ActionTemplate template = new ActionTemplate();

        template.setName(actionTemplate.getName());
        template.setOnline(actionTemplate.getOnline());
        template.setDescription(actionTemplate.getDescription());

        return template;
    }

    /**
     * A null or empty list yields null, not an empty list, so callers must check for null. Null
     * elements become null entries, which keeps the output the same size and order as the input:
     * three sources with the second null give [t0, null, t2].
     */
    public List<ActionTemplate> transform(List<today.traveler.guide.app.objects.ActionTemplate> actionTemplateList) {
        if (actionTemplateList == null || actionTemplateList.isEmpty())
            return null;

        List<ActionTemplate> actionTemplates = new ArrayList<>();

        for (today.traveler.guide.app.objects.ActionTemplate item : actionTemplateList) {
            actionTemplates.add(transform(item));
        }

        return actionTemplates;
    }
}
