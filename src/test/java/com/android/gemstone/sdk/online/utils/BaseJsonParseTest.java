/*
 * Checks that the server-answer parsers give null for text that is not a server answer, and a
 * result without a bean for an error answer or for data that lacks the parser's fields.
 */
package com.android.gemstone.sdk.online.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseJsonParseTest {
    @Test
    public void textThatIsNoServerAnswerParsesToNull() {
        assertNull(new UserJsonParse().parseJson("<html>502 Bad Gateway</html>"));
        assertNull(new UserJsonParse().parseJson("{\"msg\":\"ok\",\"data\":{}}"));
    }

    @Test
    public void errorAnswersAndMissingExtrasGiveNoBean() {
        // The result itself must be non-null here, or getBean would throw; only its bean is null
        // for the 2001 error answer.
        assertNull(new OrderJsonParse().parseJson("{\"code\":2001,\"msg\":\"sign error\"}").getBean());
        String order = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"orderId\":\"GEM1\"}}";
        // The answer succeeds but its data holds only orderId, which is not enough for this
        // parser's bean.
        assertNull(new OrderExtraJsonParse().parseJson(order).getBean());
    }
}
