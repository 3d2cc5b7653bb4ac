/*
 * Computes the next or previous simulated value for a node from the settings held in a SimTypeInfo
 * and writes it back into that same object as a string. getNextValue and getValue evaluate an
 * exponential, cosine, linear or sine curve at a step counter, then pass the result through
 * checkIfLessThanMax, which clamps it to the node type's range and resets the counter and sine
 * offset at the edge. A simType of 1 sends both to generateRandomValues, which parses a user value
 * list and picks a value by node type. Some node types carry counter state in oldCtrVal and
 * rangeInr from one call to the next. The SimTypeInfo is both input and output, so callers must
 * pass the same object on each call for a sequence to continue.
 */
package com.adventnet.simulator.simulation;

import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/***
 *
 * This class is the real implemetation of the Simulation.
 * The equations are used to obtain the next and previous values.
 * The random values are generated on given value or default ones.
 * The range values are also generated.The simTypeInfo object consits of each node's properties.
 * Based on this properties the simulation is done.
 *
 */

public class SimValueGenerator {

    /**
     * Uses the stored count as the step index and saves count+1, so the following call moves one
     * step on. With expValue 0.5, magValue 100 and count 2, the exponential case gives 100*e^1 ≈
     * 271.8, truncated to 271, and count becomes 3. A simType outside 1 to 5 leaves the count
     * untouched and sets the node value to "0".
     */
    public SimTypeInfo getNextValue(SimTypeInfo simTypeInfo) {
        int simType = simTypeInfo.getSimType();
        if (simType == 1) { // random
            return generateRandomValues(simTypeInfo);
        }
        double expValue = simTypeInfo.getExpValue();
        double magValue = simTypeInfo.getMagValue();
        byte nodeType = simTypeInfo.getNodeType();
        int count = simTypeInfo.getCount();
        long forSine = simTypeInfo.getForSine();
        double temp = 0.0;
        double d = 0.0;
        String s = "0";
        long j = 0;
        switch (simType) {

            case 2: // exponential

                // count++ evaluates at the current step and leaves the incremented value in count,
                // which is saved below. The cast to long truncates the double toward zero.
                temp = magValue * Math.exp(expValue * count++);
                j = (long) (temp);

                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 3: // cosine

                temp = expValue * count++;
                d = Math.cos(temp);
                j = 0;

                j = (long) (d * magValue);

                // For node types 65 and 70 the wave value is added to the running offset forSine
                // and stored back, so these types accumulate the wave over calls instead of
                // swinging around zero. Other types get the bare wave value. With magValue 10,
                // forSine 100 and a cosine of 0.5, j is 5+100 = 105 and forSine becomes 105.
                if (nodeType == 65) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                } else if (nodeType == 70) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                }

                // The count is saved before clamping because checkIfLessThanMax may reset it to 0
                // when the value reaches the type's bound, and that reset must be the last write.
                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 4: // linear
                // expValue acts as the slope and magValue as the offset: slope 3 and offset 10 at
                // count 4 give 22.
                temp = expValue * count++ + magValue;
                j = (long) (temp);

                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 5: // sine

                temp = expValue * count++;
                d = Math.sin(temp);
                j = 0;
                j = (long) (d * magValue);

                if (nodeType == 65)
                {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                } else if (nodeType == 70) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                }
                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;


        }

        // Reached only for simType values outside 1 to 5. No counter or offset changes are made.
        simTypeInfo.setNodeValue(s);


        return simTypeInfo;

    }

    /**
     * Clamps a computed value to the range allowed for the node type. Whenever the value touches
     * or passes a bound, it also resets count and forSine to 0, so the curve restarts from its
     * first step on the next call. Type 2 is held within the int range. Types 65, 66, 67 and 71
     * use 0 to 4294967295, with values above the top replaced by 0. Type 70 uses the long range.
     * Other node types pass through unchanged with no reset.
     */
    private long checkIfLessThanMax(long value, SimTypeInfo simTypeInfo) {

        byte nodeType = simTypeInfo.getNodeType();

        switch (nodeType) {

            case 2 :
                // Landing exactly on an int bound also restarts the sequence, but the value itself
                // is kept.
                if (value == Integer.MIN_VALUE) {
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                } else if (value < Integer.MIN_VALUE) {
                    value = Integer.MIN_VALUE;
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                }

                if (value == Integer.MAX_VALUE) {
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                } else if (value > Integer.MAX_VALUE) {
                    value = Integer.MAX_VALUE;
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                }

                break;

            case 65 :
            case 66 :
            case 67 :
            case 71 :
                
                Long temp = new Long("4294967295");
                // A negative value is returned unchanged but still restarts the sequence. A value
                // above the bound becomes 0 rather than the bound, so 4294967300 gives 0.
                if (value == temp.longValue() || value < 0) {
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                } else if (value > temp.longValue()) {
                    value = 0;
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                }

                break;

            case 70:

                if (value == Long.MAX_VALUE || value < 0) {
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                } else if (value > Long.MAX_VALUE) {
                    value = Long.MAX_VALUE;
                    simTypeInfo.setCount(0);
                    simTypeInfo.setForSine(0);
                }
                break;
        }
        return value;
    }

    /**
     * Builds a value for simType 1 from getRandVal: entries separated by ';' or newlines,
     * optionally wrapped in braces. For node types 4, 6 and 64 each entry is kept whole. For other
     * types, "a..b" is a range, a plain entry is one value, and an entry starting with '#' sets
     * the "lo-hi" step used by types 65 and 70. Those two types walk forward from oldCtrVal and
     * store it and rangeInr back, so each call depends on the previous one. The other types draw
     * independently each time.
     */
    private SimTypeInfo generateRandomValues(SimTypeInfo simTypeInfo) {
        String randValues = simTypeInfo.getRandVal();
        int rangeInr = simTypeInfo.getRangeInr();
        long oldCtrVal = simTypeInfo.getOldCtrVal();
        byte nodeType = simTypeInfo.getNodeType();
        // A new Random is created on every call, so successive calls do not share one generator.
        Random rand = new Random();
        String ret = null;
        Vector list = null;
        int val = 0;
        Hashtable startRange = null;
        Hashtable range = null;
        String tok1 = null;
        String tok2 = null;
        String deltaValue = null;
        if (randValues != null) {
            // Braces become spaces and are trimmed away. replace swaps every brace in the string,
            // not only the outer ones.
            if (randValues.startsWith("{")) {
                randValues = randValues.replace('{', ' ');
            }
            if (randValues.endsWith("}")) {
                randValues = randValues.replace('}', ' ');
            }
            randValues = randValues.trim();
            // A string that is empty after trimming is treated as if no values were given, so each
            // type's default branch runs below.
            if (randValues.length() > 0) {
                list = new Vector();
                startRange = new Hashtable();
                range = new Hashtable();
                // Three structures are keyed by the entry's position in list. list holds the
                // single value or the range end. startRange holds the range start, only for a..b
                // entries. range holds a Range for every entry, with "0" as the start of non-range
                // entries.
                StringTokenizer token = new StringTokenizer(randValues, ";\n");
                while (token.hasMoreTokens()) {
                    String ran1 = token.nextToken();
                    if (nodeType == 4 || nodeType == 6 || nodeType == 64) {
                        // String, object id and ip address values are stored as given
                        range.put(new Integer(list.size()), new Range(new String("0"), ran1));
                        list.addElement(ran1);
                    } else if (!ran1.startsWith("#")) {

                        // StringTokenizer treats each '.' as its own delimiter and skips empty
                        // tokens, so "1..5" yields "1" and "5". An entry with any other token
                        // count takes only its first token as a single value.
                        StringTokenizer token1 = new StringTokenizer(ran1, "..");
                        if (token1.countTokens() == 2) {
                            tok1 = token1.nextToken().trim();
                            startRange.put(new Integer(list.size()), tok1);
                            tok2 = token1.nextToken().trim();
                            range.put(new Integer(list.size()), new Range(tok1, tok2));
                            list.addElement(tok2);

                        } else {
                            tok2 = token1.nextToken().trim();
                            range.put(new Integer(list.size()), new Range(new String("0"), tok2));
                            list.addElement(tok2);
                        }
                    } else {
                        // Every '#' is blanked out, so "#5-15" leaves the step text "5-15". If
                        // several such entries appear, the last one wins.
                        ran1 = ran1.replace('#', ' ');
                        deltaValue = ran1.trim();
                    }
                }
            } else {
                randValues = null;
            }
        }
        long l;
        switch (nodeType) {
            case 2:
            case 67:
                val = 0;
                // The random int is drawn once here and shared by every branch below.
                val = rand.nextInt();
                if (randValues == null) { //To Genertate Default(Random) Values
                    if (nodeType == 67) {
                        ret = new String("202020");
                        simTypeInfo.setNodeValue(ret);
                        return simTypeInfo;
                    }
                    if (val < 0) {
                        val = val * -1;
                    }
                    ret = Integer.toString(val);
                    break;
                }
                // Reached only when values were given, so list and startRange exist here.
                int sizeOfList = list.size();
                // The list is empty when every entry was a '#' step entry; the type then falls
                // back to a fixed default.
                if (sizeOfList == 0) {
                    if (nodeType == 2) {
                        ret = new String("10");
                    } else {
                        ret = new String("303030");
                    }
                    simTypeInfo.setNodeValue(ret);
                    return simTypeInfo;
                }
                // A single plain value n yields n plus a draw from 0 to n+999. With n = 50, val %
                // 1050 gives up to 1049 after the sign flip, so results run from 50 to 1099. A
                // non-numeric value makes parseInt throw, and the fixed default is used instead.
                if ((sizeOfList == 1) && (startRange.get(new Integer(0)) == null)) {
                    try {
                        val = val % (Integer.parseInt((String) list.elementAt(0)) + 1000);
                        if (val < 0) {
                            val = val * -1;
                        }
                        val = Integer.parseInt((String) list.elementAt(0)) + val;
                        ret = Integer.toString(val);
                    } catch (Exception e) {
                        if (nodeType == 2) {
                            ret = new String("10");
                        } else {
                            ret = new String("303030");
                        }
                    }
                    simTypeInfo.setNodeValue(ret);
                    return simTypeInfo;
                }
                int noOfValues = 0;

                // Counts the distinct values the entries cover: each a..b range adds b-a+1 and
                // each single value adds 1. A non-numeric entry throws here outside any try, so
                // the exception leaves this method.
                for (int i = 0; i < sizeOfList; i++) {
                    int startValue = 0;
                    int endValue = Integer.parseInt((String) list.elementAt(i));

                    if (startRange.get(new Integer(i)) != null) {
                        startValue = Integer.parseInt((String) startRange.get(new Integer(i)));
                        noOfValues = noOfValues + (endValue - startValue) + 1;
                    } else {
                        noOfValues = noOfValues + 1; // +1 is for the value stored in each entry of the list vector
                    }
                }
                // The draw is reduced to a position from 1 to noOfValues, which the walk below
                // maps back onto the entries in the order given.
                val = val % (noOfValues);
                if (val < 0) {
                    val = val * -1;
                }
                val = val + 1;

                // Walks the entries, using up positions until the chosen one falls inside an
                // entry. With "1..5;9", position 3 gives 1+3-1 = 3 and position 6 gives 9.
                for (int j = 0; j < sizeOfList; j++) {
                    int startValue = 0;
                    int endValue = Integer.parseInt((String) list.elementAt(j));
                    if (startRange.get(new Integer(j)) != null) {
                        startValue = Integer.parseInt((String) startRange.get(new Integer(j)));
                        int diff = endValue - startValue + 1;
                        if ((val - diff) <= 0) {
                            val = startValue + val - 1;
                            break;
                        } else {
                            val = val - diff;
                        }
                    } else {
                        if ((val - 1) == 0) {
                            val = endValue;
                            break;
                        }
                        val = val - 1;
                    }
                }
                ret = Integer.toString(val);
                simTypeInfo.setNodeValue(ret);
                return simTypeInfo;

            case 4:
                // With values given, getRandomValue picks one entry from the random int; otherwise
                // a fixed default string is used.
                val = rand.nextInt();
                if (randValues == null) { // If no value is given  //default - AdventNet Agent Simulator
                    ret = new String("AdventNet Agent Simulator");
                } else {
                    if (list.size() > 0) { // If single or multiple values are given
                        ret = getRandomValue(val, list);
                    } else {
                        ret = new String(" Test Agent ");
                    }
                }
                break;

            case 6:
                val = rand.nextInt();
                if (randValues == null) { // Default
                    ret = new String(".1.3.6.1.2.1.2162");
                } else {
                    if (list.size() > 0) { // Multiple values
                        ret = getRandomValue(val, list);
                    } else {
                        ret = new String(".0.1.2.1.1");
                    }
                }
                break;

            case 64:
                val = rand.nextInt();
                if (randValues == null) { // Default
                    ret = new String("132.1.1.1");
                } else {
                    if (list.size() > 0) { // Multiple values
                        ret = getRandomValue(val, list);
                    } else {
                        ret = new String("198.2.2.2");
                    }
                }
                break;
            // Types 65 and 70 advance from the previous value oldCtrVal by a random step, so
            // successive calls rise until they meet a limit. The step is 1 to
            // upperDelta-lowerDelta: with the defaults 10 and 20, lv % 11 lies in -10..10, is
            // flipped to 0..10, and a 0 becomes 1. With no values given, "10" is returned and no
            // state is stored.
            case 65:
            case 70:
                if (randValues == null) {
                    simTypeInfo.setNodeValue("10");
                    return simTypeInfo;
                } else {
                    long lowerDelta = 10;
                    long upperDelta = 20;
                    // The ceiling is 4294967295 for type 65 and one below Long.MAX_VALUE for type
                    // 70.
                    long maxValue = Long.parseLong("4294967295");
                    if (nodeType == 70) {
                        maxValue = 9223372036854775806L;
                    }
                    if (deltaValue != null) {
                        // The step text is split on '-', so "5-15" sets lowerDelta 5 and
                        // upperDelta 15. A non-numeric part throws here, outside any try.
                        StringTokenizer token = new StringTokenizer(deltaValue, "-");
                        if (token.hasMoreTokens()) {
                            lowerDelta = Long.parseLong(token.nextToken());
                        }
                        if (token.hasMoreTokens()) {
                            upperDelta = Long.parseLong(token.nextToken());
                        }
                    }
                    long old = oldCtrVal;
                    long lv = 0;
                    lv = rand.nextLong();
                    if (randValues == null) {
                        try {
                            lv = lv % ((upperDelta + 1) - lowerDelta);
                            if (lv < 0) {
                                lv = lv * -1;
                            } else if (lv == 0) {
                                lv = lv + 1;
                            }
                            lv = old + lv;
                            if (lv >= maxValue) {
                                lv = 0;
                            }
                            old = lv;
                            ret = Long.toString(lv);
                        } catch (Exception e) {
                            ret = new String("10");
                        }
                    } //single value given with or without delta
                    else if (list.size() == 1) {
                        // With one plain value n, the first call (old 0) returns n. Later calls
                        // add the step to old, and anything at or past maxValue, or negative, is
                        // pinned to maxValue. The call after that sees old equal to maxValue and
                        // restarts from n. So n = 100 with a step of 7 gives 100, then 107.
                        if (startRange.get(new Integer(0)) == null) {
                            try {
                                lv = lv % ((upperDelta + 1) - lowerDelta);
                                if (lv < 0) {
                                    lv = lv * -1;
                                } else if (lv == 0) {
                                    lv = lv + 1;
                                }
                                if (old == 0) {
                                    lv = old = Long.parseLong((String) list.elementAt(0));
                                } else if (old == maxValue) {
                                    lv = Long.parseLong((String) list.elementAt(0));
                                } else {
                                    lv = old + lv;
                                }
                                if (lv >= maxValue || lv < 0) {
                                    lv = maxValue;
                                }
                                old = lv;
                                ret = Long.toString(lv);
                            } catch (Exception e) {
                                ret = new String("10");
                            }
                        } else {
                            // For one range a..b, the first call gives a plus the step, and later
                            // calls add the step to old. Results at or past b are held at b, and
                            // the call after b is reached restarts at a. If a > b, "10" is
                            // returned and old stays as it was.
                            try {
                                long sr = Long.parseLong((String) startRange.get(new Integer(0)));
                                if (sr > Long.parseLong((String) list.elementAt(0))) {
                                    ret = new String("10");
                                } else {
                                    lv = lv % ((upperDelta + 1) - lowerDelta);
                                    if (lv < 0) {
                                        lv = lv * -1;
                                    } else if (lv == 0) {
                                        lv = lv + 1;
                                    }
                                    if (old == 0) {
                                        lv = sr + lv;
                                    } else if (old == Long.parseLong((String) list.elementAt(0))) {
                                        lv = sr;
                                    } //return to first value in range
                                    else {
                                        lv = old + lv;
                                    }
                                    if (lv >= Long.parseLong((String) list.elementAt(0))) {
                                        lv = Long.parseLong((String) list.elementAt(0));
                                    }
                                    old = lv;
                                    ret = Long.toString(lv);
                                }

                            } catch (Exception e) {
                                ret = new String("10");
                            }
                        }
                    } // More than one value present
                    else if (list.size() > 1) {

                        try {
                            // One pass over adjacent pairs swaps entries whose start is larger,
                            // moving the largest start to the end. Single values carry start "0".
                            // The table is rebuilt from the text on every call, so the reordering
                            // is not kept. A non-numeric start makes Integer.valueOf throw, and
                            // the catch below returns "30".
                            for (int j = 0; j < range.size() - 1; j++) {
                                Range rge1 = (Range) range.get(new Integer(j));
                                Range rge2 = (Range) range.get(new Integer(j + 1));
                                Integer start1 = Integer.valueOf(rge1.startRan);
                                Integer start2 = Integer.valueOf(rge2.startRan);

                                if (start1.intValue() > start2.intValue()) {

                                    Range temp = (Range) range.get(new Integer(j));
                                    range.put(new Integer(j), range.get(new Integer(j + 1)));
                                    range.put(new Integer(j + 1), temp);

                                }
                            }
                            String start = null;
                            String end = null;
                            long sr = 0;
                            int i;
                            int rangeSize = range.size();
                            // The entries are treated as consecutive ranges, with rangeInr
                            // recording between calls which range old is in. While old is below
                            // the first range's end, the value climbs through that range from its
                            // start, or from old, and rangeInr resets to 0.
                            start = ((Range) range.get(new Integer(0))).startRan;
                            end = ((Range) range.get(new Integer(0))).endRange;

                            if (old < Long.parseLong(end)) {
                                rangeInr = 0;
                                sr = Long.parseLong(start);
                                lv = lv % ((upperDelta + 1) - lowerDelta);
                                if (lv < 0) {
                                    lv = lv * -1;
                                } else if (lv == 0) {
                                    lv = lv + 1;
                                }

                                if (old != 0) {
                                    lv = old + lv;
                                } else {
                                    lv = sr + lv;
                                }
                                if (lv >= Long.parseLong(end)) {
                                    lv = Long.parseLong(end);
                                }
                                old = lv;
                            } else {
                                // Past the first range, the walk works from range i = rangeInr. A
                                // candidate is drawn as the next range's start plus the step, and
                                // end now refers to that next range's end. The checks below then
                                // adjust the candidate.
                                i = rangeInr;
                                if (i != rangeSize - 1) {
                                    start = ((Range) range.get(new Integer(i + 1))).startRan;
                                    end = ((Range) range.get(new Integer(i + 1))).endRange;
                                    sr = Long.parseLong(start);
                                    lv = lv % ((upperDelta + 1) - lowerDelta);
                                    if (lv < 0) {
                                        lv = lv * -1;
                                    } else if (lv == 0) {
                                        lv = lv + 1;
                                    }
                                    lv = lv + sr;
                                }

                                // When old sits exactly at the end of range i, the value jumps to
                                // the next range's start, or back to the first range's start when
                                // i is the last range.
                                if (old == Long.parseLong(((Range) range.get(new Integer(i))).endRange)) //old is at the end of the range
                                {
                                    if (i == rangeSize - 1) { //USED TO CHECK IF RANGE IS THE LAST ONE
                                        lv = Long.parseLong(((Range) range.get(new Integer(0))).startRan);
                                        rangeInr = 0;
                                    } //default start ran
                                    else {
                                        lv = Long.parseLong(((Range) range.get(new Integer(i + 1))).startRan);
                                        rangeInr = i;
                                    } //next range start ran

                                } else if (lv < old && old != Long.parseLong(end)) {
                                    // A candidate below old is mirrored above it, so old 50 and
                                    // candidate 45 give 55.
                                    lv = old + (old - lv);
                                } else if (old == Long.parseLong(end)) {
                                    if (i + 1 == rangeSize - 1) {
                                        lv = Long.parseLong(((Range) range.get(new Integer(0))).startRan);
                                        rangeInr = 0;

                                    } // default start ran
                                    else {
                                        lv = Long.parseLong(((Range) range.get(new Integer(i + 2))).startRan);
                                        rangeInr = i + 1;
                                    } //next range start ran


                                }

                                // Values at or past end are held at the end of range i+1. Unless
                                // that is the last range, rangeInr also moves on to i+1.
                                if (lv >= Long.parseLong(end)) {
                                    if (i + 1 == rangeSize - 1) {
                                        lv = Long.parseLong(((Range) range.get(new Integer(i + 1))).endRange);
                                    } //default end ran
                                    else {
                                        lv = Long.parseLong(((Range) range.get(new Integer(i + 1))).endRange);
                                        rangeInr = i + 1;
                                    }


                                }

                                old = lv;
                            }
                            ret = Long.toString(lv);

                        } catch (Exception e) {
                            // Any parse or lookup failure during the multi-range walk yields the
                            // fixed value "30".
                            ret = new String("30");
                        }
                    } else {
                        ret = new String("30");
                    }
                    // Writing old and rangeInr back lets the next call continue from this value
                    // and range.
                    simTypeInfo.setOldCtrVal(old);
                    simTypeInfo.setRangeInr(rangeInr);
                }
                break;
            case 66:
            case 71:



                //  Used when no value is given and when --- is given
                l = 0;


                // Types 66 and 71 use the same position walk as types 2 and 67, but in long
                // arithmetic. With no values given, a random long is returned, with its sign
                // flipped when negative.
                l = rand.nextLong();
                if (randValues == null) { // Default

                    if (l < 0) {
                        l = l * -1;
                    }
                    ret = Long.toString(l);
                    break;
                }

                sizeOfList = list.size();
                if (sizeOfList == 0) {
                    simTypeInfo.setNodeValue("10");
                    return simTypeInfo;
                }
                if ((sizeOfList == 1) && (startRange.get(new Integer(0)) == null)) {
                    try {
                        // A single plain value n gives n plus a draw from 0 to n+999, as for type
                        // 2. A parse failure gives "10".
                        l = l % (Long.parseLong((String) list.elementAt(0)) + 1000);
                        if (l < 0) {
                            l = l * -1;
                        }
                        l = Long.parseLong((String) list.elementAt(0)) + l;
                        ret = Long.toString(l);
                    } catch (Exception e) {
                        ret = new String("10");
                    }

                    simTypeInfo.setNodeValue(ret);
                    return simTypeInfo;
                }

                noOfValues = 0;

                for (int i = 0; i < sizeOfList; i++) {
                    long startValue = 0;
                    long endValue = Long.parseLong((String) list.elementAt(i));

                    if (startRange.get(new Integer(i)) != null) {
                        startValue = Long.parseLong((String) startRange.get(new Integer(i)));
                        // Here a range a..b adds b-a+1, so "1..5;9" counts 6 values.
                        noOfValues = noOfValues + (int) (endValue - startValue) + 1;
                    } else {
                        noOfValues = noOfValues + 1; // +1 is for the value stored in each entry of the list vector
                    }
                }

                // The remainder plus one is a position from 1 to noOfValues, matched to the
                // entries by the loop below in the same way as for type 2.
                l = l % (noOfValues);
                if (l < 0) {
                    l = l * -1;
                }
                ++l;

                for (int j = 0; j < sizeOfList; j++) {
                    long startValue = 0;
                    long endValue = Long.parseLong((String) list.elementAt(j));
                    if (startRange.get(new Integer(j)) != null) {
                        startValue = Long.parseLong((String) startRange.get(new Integer(j)));
                        long diff = endValue - startValue + 1;
                        if ((l - diff) <= 0) {
                            l = startValue + l - 1;
                            break;
                        } else {
                            l = l - diff;
                        }
                    } else {
                        if ((l - 1) == 0) {
                            l = endValue;
                            break;
                        }
                        l = l - 1;
                    }
                }
                ret = Long.toString(l);
                simTypeInfo.setNodeValue(ret);
                return simTypeInfo;
        }

        // Reached after break by the string, object id, ip address and counter branches and by the
        // no-value defaults of types 2, 66 and 71. A node type not listed in the switch arrives
        // with ret still null.
        simTypeInfo.setNodeValue(ret);


        return simTypeInfo;
    }

    /**
     * Maps the random int k onto an index of list using the magnitude of k modulo the list size,
     * so k = -7 with three entries picks index 1. If the lookup fails, the first entry is
     * returned. Callers pass it only non-empty lists.
     */
    private String getRandomValue(int k, Vector list) {
        String ret = "0";
        int pos = 0;
        try {
            pos = ((k % list.size()) >= 0 ? (k % list.size()) : ((k % list.size()) * -1));
            try {
                ret = (String) list.elementAt(pos);
            } catch (Exception e) {
                ret = (String) list.elementAt(0);

            }

        } catch (Exception e) {
            ret = (String) list.elementAt(0);
        }
        return ret;
    }

    /**
     * Holds the start and end text of one parsed entry, with "0" as the start of a plain value.
     * The text is parsed only where it is used.
     */
    class Range {

        String startRan = null, endRange = null;

        public Range(String start, String end) {
            startRan = start;
            endRange = end;
        }
    }

    /**
     * Recomputes the value one step before the stored count and saves count-1 back. For the
     * exponential and linear curves, calling it right after getNextValue therefore reproduces that
     * call's value, and repeated calls keep stepping backward. The clamp can still reset the
     * counter, and simType 1 draws a fresh random value as getNextValue does.
     */
    public SimTypeInfo getValue(SimTypeInfo simTypeInfo) {
        int simType = simTypeInfo.getSimType();
        if (simType == 1) { // random
            return generateRandomValues(simTypeInfo);
        }
        double expValue = simTypeInfo.getExpValue();
        double magValue = simTypeInfo.getMagValue();
        byte nodeType = simTypeInfo.getNodeType();
        int count = simTypeInfo.getCount() - 1; //To get previous value of counter
        long forSine = simTypeInfo.getForSine();
        double temp = 0.0;
        double d = 0.0;
        String s = "0";
        long j = 0;
        switch (simType) {

            case 2: // exponential

                temp = magValue * Math.exp(expValue * count);
                j = (long) (temp);

                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 3: // cosine

                temp = expValue * count;
                d = Math.cos(temp);
                j = 0;

                j = (long) (d * magValue);

                // As in getNextValue, types 65 and 70 add the wave to forSine and store the sum,
                // so the offset grows again on this call although the step moves back.
                if (nodeType == 65) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                } else if (nodeType == 70) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                }

                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 4: // linear
                temp = expValue * count + magValue;
                j = (long) (temp);
                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);

                simTypeInfo.setNodeValue(s);
                return simTypeInfo;

            case 5: // sine

                temp = expValue * count;
                d = Math.sin(temp);
                j = 0;
                j = (long) (d * magValue);

                if (nodeType == 65) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                } else if (nodeType == 70) {
                    j += forSine;

                    simTypeInfo.setForSine(j);
                }
                simTypeInfo.setCount(count);
                j = checkIfLessThanMax(j, simTypeInfo);
                s = Long.toString(j);
                simTypeInfo.setNodeValue(s);
                return simTypeInfo;


        }

        simTypeInfo.setNodeValue(s);



        return simTypeInfo;

    }
}
