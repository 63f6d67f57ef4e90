/*
 * Walks the content calls in one test, each through an ApiAnswer awaited before the next call uses
 * its result. The application comes first: its data is parsed with Gson, and the first included
 * entry is parsed as the concept, whose key then fetches the financials while the application's
 * slider id fetches the slides. A device is identified to get the id the language changes need,
 * and the error answers for an unknown language, concept and slider are read through errorDetail.
 */
package com.ixravel.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixravel.AppTest;
import com.ixravel.sdk.ApiAnswer;
import com.ixravel.solosdk.api.calls.ApplicationsApiCall;
import com.ixravel.solosdk.api.calls.CmsApiCall;
import com.ixravel.solosdk.api.calls.ConceptsApiCall;
import com.ixravel.solosdk.api.calls.IntegrationsApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.objects.Application;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Slide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/**
 * The application, concept, financials, checkout key, slider and device, as the splash, home and language
 * screens load them.
 */
public class ContentApiTest extends AppTest {

    @Test
    public void theApplicationItsConceptFinancialsSlidesAndDeviceLanguageAreServed() throws JSONException {
        ApiAnswer answer = new ApiAnswer();
        new ApplicationsApiCall().getApplication(answer);
        // The raw success body is kept whole because the concept is read from included, beside
        // data.
        JSONObject served = (JSONObject) answer.await().success;
        Application application = new Gson().fromJson(served.getJSONObject("data").toString(), Application.class);
        assertEquals("checkout", application.getAttributes().getPaymentGateway());
        assertEquals("1", application.getAttributes().getSliderId());
        assertTrue(application.getAttributes().getOrderTypes().contains(OrderType.CURBSIDE));
        Concept concept = Concept.parse(served.getJSONArray("included").getJSONObject(0));
        assertEquals(2, concept.getDecimalPlaces());

        ApiAnswer financials = new ApiAnswer();
        new ConceptsApiCall().getFinancials(concept.getKey(), financials);
        // The concept's key, not a fixed name, picks the financials, so a wrong parse of included
        // fails here.
        assertEquals("300000000000003", financials.await().data().getJSONObject("attributes").getString("tax-registration-number"));
        ApiAnswer keys = new ApiAnswer();
        new IntegrationsApiCall().getCheckoutKeys(keys);
        assertEquals("pk_test_local_stand_in", keys.await().data().getJSONObject("attributes").getString("value"));

        ApiAnswer slider = new ApiAnswer();
        new CmsApiCall().getSlider(application.getAttributes().getSliderId(), slider);
        JSONArray slides = slider.await().list();
        assertEquals(3, slides.length());
        Slide first = Slide.parse(slides.getJSONObject(0));
        // The first slide links to an item by id, split into linkType and linkValue.
        assertEquals("item", first.getLinkType());
        assertEquals("103", first.getLinkValue());

        // the device is identified for push messages, then told its language
        ApiAnswer device = new ApiAnswer();
        new UtilitiesApiCall().postIdentify("push-token", "install-1", null, null, device);
        // The id the identify call returns is what changeLanguage takes, so the two must run in
        // this order.
        String deviceId = device.await().data().getString("id");
        ApiAnswer english = new ApiAnswer();
        new UtilitiesApiCall().changeLanguage(deviceId, "en-us", english);
        assertEquals("en-us", english.await().data().getJSONObject("attributes").getString("language"));
        ApiAnswer french = new ApiAnswer();
        // An unsupported language comes back as an error naming its code, not as a success.
        new UtilitiesApiCall().changeLanguage(deviceId, "fr-fr", french);
        assertEquals("Unsupported language fr-fr.", french.await().errorDetail());

        // the errors the splash and home screens meet: a concept or slider the backend does not have
        ApiAnswer noFinancials = new ApiAnswer();
        // A concept key the backend does not hold yields an error naming that key.
        new ConceptsApiCall().getFinancials("OTHER_CONCEPT", noFinancials);
        assertEquals("No concept OTHER_CONCEPT.", noFinancials.await().errorDetail());
        ApiAnswer noSlider = new ApiAnswer();
        new CmsApiCall().getSlider("9", noSlider);
        assertEquals("No slider 9.", noSlider.await().errorDetail());
    }
}
