/*
 * Feeds CertificationUtils sample names and ID numbers and asserts which ones pass. A valid name
 * needs at least two Chinese characters, with a middle dot allowed only between characters. A
 * valid ID needs eighteen characters, a nonzero region, a real date within range and a matching
 * check character, which may be a lowercase x.
 */
package com.zenvovel.asdk.framework.utility;

import static org.junit.Assert.*;

import com.zenvovel.fangzhiqibing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The real-name checks the certification dialog rests on. */
@RunWith(AppTestRunner.class)
public class CertificationUtilsTest {

    @Test
    public void namesMustBeChineseWithOptionalMiddleDot() {
        for (String ok : new String[]{"王伟", "欧阳娜娜", "阿卜杜·热合曼"}) {
            assertTrue(ok, CertificationUtils.isLegalName(ok));
        }
        for (String bad : new String[]{null, "", "王", "Wang Wei", "王伟1", "王 伟", " 王伟", "·王伟", "王伟·", "王··伟"}) {
            assertFalse(bad, CertificationUtils.isLegalName(bad));
        }
    }

    @Test
    public void idNumbersNeedRegionRealBirthDateAndCheckDigit() {
        for (String ok : new String[]{"11010519491231002X", "11010519491231002x", "440304200002291236", "310115198808080015"}) {
            assertTrue(ok, CertificationUtils.isLegalId(ok));
        }
        // Each bad ID breaks one rule of a good one; for example, 310115198808080016 changes only
        // the final check digit of a valid number.
        for (String bad : new String[]{null, "", "110105194912310021", "310115198808080016", // wrong check digit
                "440304199902291236", "440304200013011236", "110105189912310023", // 29 Feb 1999, month 13, before 1900
                "310115299908080015", "010115198808080014", "11010549123100", // future, region 0, 15 digits
                "31011519880808001 ", "3101151988080800155", "3101151988O8080015"}) {
            assertFalse(bad, CertificationUtils.isLegalId(bad));
        }
    }
}
