/*
 * Chooses the computer's moves on a dots-and-boxes board at five levels, working on the pline
 * objects in actgame._plines. Three static lists carry state between moves: lines still undrawn,
 * open lines (undrawn with score 0) and lines that close a box. _initialize fills them, and
 * _after_add_new_pline rescores and prunes them after a line is drawn. _calcplinescore rates a
 * line by counting the drawn sides of the boxes on either side. Levels 3 to 5 group free lines
 * into chains with _find_chains or _find_chains_ver2, which mark lines as drawn with drawnby 100
 * while walking, and return the lines to draw in order.
 */
package Prisalix.Dots_Boxes;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class ai_old {

	/**
	 * Shared instance through which the static code reaches other module references; the shown
	 * code reads _g for its strings and _actgame for the board's lines.
	 */
	private static ai_old mostCurrent = new ai_old();
    public Common __c = null;
	public main _main = null;
	public g _g = null;
	public mps_mainmenu _mps_mainmenu = null;
	public firebasemessaging _firebasemessaging = null;
	public actgame _actgame = null;
	public mps_leaderboard _mps_leaderboard = null;
	public starter _starter = null;
	public httputils2service _httputilsservice = null;
/**
 * Board lines still undrawn. Level 1 picks from it at random; _initialize fills it and each drawn
 * line is removed afterwards.
 */
public static List _unusedplines = null;
/**
 * Lines kept only while undrawn with score 0, so drawing one neither closes nor gives away a box.
 * In this code only _initialize adds to it.
 */
public static List _openplines = null;
/**
 * Lines whose stored score is 1 or more, that is lines that close at least one box; rebuilt from
 * scratch after each move.
 */
public static List _scoredplines = null;
  /**
   * Always throws a RuntimeException.
   */
  public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}
/**
 * Grows a chain depth-first. The line joins the chain, takes chain_id and is marked drawn with
 * 100; then each neighbor still free (chainindex 0) that now scores 1 or more is added the same
 * way. Recursion depth equals the number of lines added through this walk.
 */
public static String  _add_pline_to_chain(BA ba,pline _objpline,chain _objchain,int _chain_id) throws Exception{
_objchain._chain_plines.Add((Object)(_objpline));
int _scr = _calcplinescore(ba,_objpline);
if (_scr>0) {
// totalscore sums only positive scores, so a starting line with a negative score adds nothing.
_objchain._totalscore = (int) (_objchain._totalscore+_scr);};
// A nonzero index keeps this line from being added again by this walk or picked as a start by
// _find_chains_low_ver2.
_objpline._chainindex = _chain_id;
_objpline._drawnby = (int) (100);
// Set on every call, so after the recursion it reflects the last line added, not the first.
_objchain.isLoaded = (_scr==2);
int step4 = 1;
int limit4 = _objpline._lst_neighbor_plines.getSize()-1;
for (int ui = 0 ; (step4 > 0 && ui <= limit4) || (step4 < 0 && ui >= limit4) ; ui = ((int)(0 + ui + step4)) ) {
pline _objpline_neighbor = (pline)(_objpline._lst_neighbor_plines.Get(ui));
if ((_objpline_neighbor._chainindex==0)){
// Scored now rather than from the stored _score, so lines marked 100 earlier in this walk count as
// drawn sides.
if ((_calcplinescore(ba,_objpline_neighbor)>=1)) {
_add_pline_to_chain(ba,_objpline_neighbor,_objchain,_chain_id);};
};
}
;
return "";
}
/**
 * Updates the shared lists after _pline_new was drawn. Only the new line and its direct neighbors
 * are rescored, because only boxes that touch the new line gain a drawn side. This must happen
 * before the open-line pruning, which reads those fresh scores.
 */
public static String  _after_add_new_pline(BA ba,pline _pline_new) throws Exception{
_pline_new._score = (int) (0);
{
final int step2 = 1;
final int limit2 = _pline_new._lst_neighbor_plines.getSize()-1;
for (int i_neighbor_scr = 0 ; (step2 > 0 && i_neighbor_scr <= limit2) || (step2 < 0 && i_neighbor_scr >= limit2) ; i_neighbor_scr = ((int)(0 + i_neighbor_scr + step2)) ) {
((pline)(_pline_new._lst_neighbor_plines.Get(i_neighbor_scr)))._score = (int) (_calcplinescore(ba,((pline)(_pline_new._lst_neighbor_plines.Get(i_neighbor_scr)))));
}
};
{
final int step6 = 1;
final int limit6 = (int) (_unusedplines.getSize()-1);
for (int i_unusedpl = 0 ; (step6 > 0 && i_unusedpl <= limit6) || (step6 < 0 && i_unusedpl >= limit6) ; i_unusedpl = ((int)(0 + i_unusedpl + step6)) ) {
pline _itemx = (pline)(_unusedplines.Get(i_unusedpl));
// Removes only the first matching entry, then stops.
if ((_pline_new.equals(_itemx))) {
_unusedplines.RemoveAt(i_unusedpl);
if (true) break;
};
}
};
{
final int step16 = -1;
final int limit16 = (int) (0);
// Walks backwards so RemoveAt does not shift entries that are still to be checked.
for (int opi = (int) (_openplines.getSize()-1) ; (step16 > 0 && opi <= limit16) || (step16 < 0 && opi >= limit16) ; opi = ((int)(0 + opi + step16)) ) {
pline _itemx = (pline)(_openplines.Get(opi));
if (((_itemx._score!=0) || (_itemx._drawnby>0))) {
_openplines.RemoveAt(opi);
// Fires only on the removal that empties the list; a list that was already empty shows nothing
// here.
if ((_openplines.getSize()==0)) {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._g._appvars._strings[26]),Common.False);
};
};
}
};
// Rebuilt from every board line, so it reflects all stored scores and not just the rescored
// neighbors.
_scoredplines.Initialize();
{
final int step25 = 1;
final int limit25 = (int) (mostCurrent._actgame._plines.getSize()-1);
for (int ipl = 0 ; (step25 > 0 && ipl <= limit25) || (step25 < 0 && ipl >= limit25) ; ipl = ((int)(0 + ipl + step25)) ) {
pline _itempl = (pline)(mostCurrent._actgame._plines.Get(ipl));
if ((_itempl._score>=1)) {
_scoredplines.Add((Object)(_itempl));
};
}
};
return "";
}
/**
 * Rates what drawing this line would do. Each neighboring box is counted only if it exists (the
 * _fill flags); its other three sides are in the _pls arrays. Later checks override earlier ones,
 * so closing a box beats giving one away. Example: rd 3 and lt 2 gives -1 from the first xor, then
 * 1 from the third, so the result is 1. Results: 2 and 1 close two or one boxes; -1 and -2 leave
 * one or two boxes with three sides; otherwise 0.
 */
public static int  _calcplinescore(BA ba,pline _pline1) throws Exception{
int _rdscore = 0;
int _ltscore = 0;
_rdscore = 0;
// number of already drawn sides of the box on the right/bottom of the line
if ((_pline1._brightdown_fill)) {
_rdscore = (int) (((_pline1._rightdown_pls[(int) (0)]._drawnby>0)?1:0)+((_pline1._rightdown_pls[(int) (1)]._drawnby>0)?1:0)+((_pline1._rightdown_pls[(int) (2)]._drawnby>0)?1:0));
};
_ltscore = 0;
// number of already drawn sides of the box on the left/top of the line
if ((_pline1._blefttop_fill)) {
_ltscore = (int) (((_pline1._lefttop_pls[(int) (0)]._drawnby>0)?1:0)+((_pline1._lefttop_pls[(int) (1)]._drawnby>0)?1:0)+((_pline1._lefttop_pls[(int) (2)]._drawnby>0)?1:0));
};
int _scr = (int) (0);
if (_xor(ba,((_rdscore==2)),((_ltscore==2)))) { 
_scr = (int) (-1);};
if ((((_rdscore==2)) && ((_ltscore==2)))) { 
_scr = (int) (-2);};
if (_xor(ba,((_rdscore==3)),((_ltscore==3)))) { 
_scr = (int) (1);};
if ((((_rdscore==3)) && ((_ltscore==3)))) { 
_scr = (int) (2);};
// Any drawnby above 0 counts as drawn, including the temporary 100 set while building chains.
// That is what lets a chain walk see the next box as closable.
if ((_pline1._drawnby>0)) { 
_scr = (int) (0);};
if (true) return _scr;
return 0;
}
/**
 * Dispatches to a level; each returns the lines to draw in order. Any other level returns a List
 * wrapper around null rather than an empty list.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game(BA ba,int _lvl) throws Exception{
switch (_lvl) {
case 1: {
if (true) return _cpu_game1(ba);
 break; }
case 2: {
if (true) return _cpu_game2(ba);
 break; }
case 3: {
if (true) return _cpu_game3(ba);
 break; }
case 4: {
if (true) return _cpu_game4(ba);
 break; }
case 5: {
if (true) return _cpu_game5(ba);
 break; }
default: {
if (true) return (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(Common.Null)));
 break; }
}
;
return null;
}
/**
 * Level 1: one random undrawn line, or an empty list when none remain. Rnd(0, n) yields 0 to n-1,
 * so every index can be drawn.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game1(BA ba) throws Exception{
List _list_ret = null;
_list_ret = new List();
_list_ret.Initialize();
if ((_unusedplines.getSize()>0)) { 
_list_ret.Add(_unusedplines.Get(Common.Rnd((int) (0),_unusedplines.getSize())));};
if (true) return _list_ret;
return null;
}
/**
 * Level 2: Rnd(0,100)+1 yields 1 to 100, so 40 of the 100 outcomes play level 1 and the other 60
 * play level 3.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game2(BA ba) throws Exception{
if ((Common.Rnd((int) (0),(int) (100))+1<=40)) { 
if (true) return _cpu_game1(ba);
}else {
if (true) return _cpu_game3(ba);
};
return null;
}
/**
 * Once any line can close a box, every line of every scoring chain is taken first. Then one more
 * line is added: a random open line if any remain, else the first line of the non-scoring chain with
 * the lowest totalscore.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game3(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _list_ret = null;
anywheresoftware.b4a.objects.collections.List _list_chains = null;
int _i_chain = 0;
chain _curr_chain = null;
int _i_pl = 0;
pline _cpl = null;
chain _temp_chain_min_state = null;
int _i_cur = 0;
_list_ret = new List();
_list_ret.Initialize();
_list_chains = new List();
// Resets chainindex and temporary markers on every board line, and starts chains from the stored
// _score values.
_find_chains(ba,_list_chains);
// Within a chain, each line after the first was found closable with the earlier lines counted as
// drawn, so list order is the draw order.
if ((_scoredplines.getSize()>0)) { 
{
final int step25 = 1;
final int limit25 = (int) (_list_chains.getSize()-1);
for (_i_chain = 0 ; (step25 > 0 && _i_chain <= limit25) || (step25 < 0 && _i_chain >= limit25) ; _i_chain = ((int)(0 + _i_chain + step25)) ) {
_curr_chain = (chain)(_list_chains.Get(_i_chain));
if ((_curr_chain._scoring)) {
{
final int step28 = 1;
final int limit28 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pl = 0 ; (step28 > 0 && _i_pl <= limit28) || (step28 < 0 && _i_pl >= limit28) ; _i_pl = ((int)(0 + _i_pl + step28)) ) {
_cpl = (pline)(_curr_chain._chain_plines.Get(_i_pl));
_list_ret.Add((Object)(_cpl));
}
};
};
}
};
};
// Open lines give nothing away, so a random one is preferred to opening a chain.
if ((_openplines.getSize()>0)) { 
_list_ret.Add(_openplines.Get(Common.Rnd((int) (0),_openplines.getSize())));
}else {
// An uninitialized chain means none has been chosen yet; the first non-scoring chain replaces it.
_temp_chain_min_state = new chain();
{
final int step47 = 1;
final int limit47 = (int) (_list_chains.getSize()-1);
for (_i_cur = 0 ; (step47 > 0 && _i_cur <= limit47) || (step47 < 0 && _i_cur >= limit47) ; _i_cur = ((int)(0 + _i_cur + step47)) ) {
_curr_chain = (chain)(_list_chains.Get(_i_cur));
if ((_curr_chain._scoring==Common.False)) {
if ((_temp_chain_min_state.IsInitialized()==Common.False)) {
_temp_chain_min_state = _curr_chain;};
// Strict less-than keeps the earliest chain on ties.
if ((_curr_chain._totalscore<_temp_chain_min_state._totalscore)) {
_temp_chain_min_state = _curr_chain;};
};
}
};
if ((_temp_chain_min_state.IsInitialized())) {
// Opens the chosen chain at the line it was started from.
_list_ret.Add(_temp_chain_min_state._chain_plines.Get((int) (0)));};
};
if (true) return _list_ret;
return null;
}
/**
 * Level 4. While open lines remain it returns one line: a random closing line if there is one,
 * otherwise a random open line. Only once the open list is empty does it plan a whole turn from
 * the chains.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game4(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _list_ret = null;
anywheresoftware.b4a.objects.collections.List _list_chains = null;
int _i_chain = 0;
chain _cpc = null;
anywheresoftware.b4a.objects.collections.List _l_long_chains = null;
int _i_ii = 0;
chain _curr_chain = null;
int _i_pll = 0;
pline _cpll = null;
boolean _doublecrossing = false;
chain _temp_chain_min_state = null;
int _i_cur = 0;
_list_ret = new List();
_list_ret.Initialize();
if ((_openplines.getSize()<=0)) { 
_list_chains = new List();
_find_chains(ba,_list_chains);
{
final int step11 = 1;
final int limit11 = (int) (_list_chains.getSize()-1);
for (_i_chain = 0 ; (step11 > 0 && _i_chain <= limit11) || (step11 < 0 && _i_chain >= limit11) ; _i_chain = ((int)(0 + _i_chain + step11)) ) {
_cpc = (chain)(_list_chains.Get(_i_chain));
if ((_cpc._scoring)) {
// Single-line and loaded scoring chains contribute only their first line.
if ((_cpc._chain_plines.getSize()==1) || (_cpc.isLoaded)) {
_list_ret.Add(_cpc._chain_plines.Get((int) (0)));
};
};
}
};
// Filled in _find_chains order, so the last long chain below is the last one found.
_l_long_chains = new List();
_l_long_chains.Initialize();
{
final int step29 = 1;
final int limit29 = (int) (_list_chains.getSize()-1);
for (_i_ii = 0 ; (step29 > 0 && _i_ii <= limit29) || (step29 < 0 && _i_ii >= limit29) ; _i_ii = ((int)(0 + _i_ii + step29)) ) {
_curr_chain = (chain)(_list_chains.Get(_i_ii));
// Long chains are scoring, have more than one line and are not loaded.
if ((_curr_chain._scoring==Common.True) && (_curr_chain._chain_plines.getSize()>1) && (_curr_chain.isLoaded==Common.False)) {
_l_long_chains.Add((Object)(_curr_chain));};
}
};
// all long chains except the last one are taken completely
{
final int step37 = 1;
// The limit size-2 leaves out the last long chain; with one long chain or none this loop does
// nothing.
final int limit37 = (int) (_l_long_chains.getSize()-2);
for (_i_ii = 0 ; (step37 > 0 && _i_ii <= limit37) || (step37 < 0 && _i_ii >= limit37) ; _i_ii = ((int)(0 + _i_ii + step37)) ) {
_curr_chain = (chain)(_l_long_chains.Get(_i_ii));
{
final int step39 = 1;
final int limit39 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pll = 0 ; (step39 > 0 && _i_pll <= limit39) || (step39 < 0 && _i_pll >= limit39) ; _i_pll = ((int)(0 + _i_pll + step39)) ) {
_cpll = (pline)(_curr_chain._chain_plines.Get(_i_pll));
_list_ret.Add((Object)(_cpll));
}
};
}
};
// Stays uninitialized until a non-scoring chain is seen; this is the same lowest-totalscore pick
// as level 3.
_temp_chain_min_state = new chain();
{
final int step45 = 1;
final int limit45 = (int) (_list_chains.getSize()-1);
for (_i_cur = 0 ; (step45 > 0 && _i_cur <= limit45) || (step45 < 0 && _i_cur >= limit45) ; _i_cur = ((int)(0 + _i_cur + step45)) ) {
_curr_chain = (chain)(_list_chains.Get(_i_cur));
if ((_curr_chain._scoring==Common.False)) {
if ((_temp_chain_min_state.IsInitialized()==Common.False)) {
_temp_chain_min_state = _curr_chain;};
if ((_curr_chain._totalscore<_temp_chain_min_state._totalscore)) {
_temp_chain_min_state = _curr_chain;};
};
}
};
// By default the last long chain is taken except its second-to-last line, and no non-scoring chain is
// opened. This is dropped when no non-scoring chain exists or the cheapest has totalscore 2 or less.
// Then the whole chain is taken and the cheapest non-scoring chain is opened at its first line.
_doublecrossing = Common.True;
if ((_l_long_chains.getSize()>0)) { 
_curr_chain = (chain)(_l_long_chains.Get(_l_long_chains.getSize()-1));
if ((_temp_chain_min_state.IsInitialized()==Common.False) || (_temp_chain_min_state._totalscore<=2)) { 
_doublecrossing = Common.False;};
if ((_doublecrossing==Common.True)) { 
// leave the second to last line of the chain to the opponent
{
final int step49 = 1;
final int limit49 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pll = 0 ; (step49 > 0 && _i_pll <= limit49) || (step49 < 0 && _i_pll >= limit49) ; _i_pll = ((int)(0 + _i_pll + step49)) ) {
_cpll = (pline)(_curr_chain._chain_plines.Get(_i_pll));
// Example: a chain of 4 lines yields indexes 0, 1 and 3. The test uses equals, so every entry
// equal to that line is skipped.
if ((_cpll.equals((pline)(_curr_chain._chain_plines.Get(_curr_chain._chain_plines.getSize()-2))))) { 
if (true) continue;};
_list_ret.Add((Object)(_cpll));
}
};
}else {
{
final int step56 = 1;
final int limit56 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pll = 0 ; (step56 > 0 && _i_pll <= limit56) || (step56 < 0 && _i_pll >= limit56) ; _i_pll = ((int)(0 + _i_pll + step56)) ) {
_cpll = (pline)(_curr_chain._chain_plines.Get(_i_pll));
_list_ret.Add((Object)(_cpll));
}
};
};
}else {
// With no long chain, the cheapest non-scoring chain is opened whenever one exists.
_doublecrossing = Common.False;
};
if (((_temp_chain_min_state.IsInitialized()==Common.True)) && (_doublecrossing==Common.False)) { 
_list_ret.Add(_temp_chain_min_state._chain_plines.Get((int) (0)));};
if (true) return _list_ret;
};
// Before chain planning, only one line is returned per call.
if ((_scoredplines.getSize()>0)) { 
_list_ret.Add(_scoredplines.Get(Common.Rnd((int) (0),_scoredplines.getSize())));
}else {
_list_ret.Add(_openplines.Get(Common.Rnd((int) (0),_openplines.getSize())));
};
if (true) return _list_ret;
return null;
}
/**
 * Like level 4, but uses the grouped free chains from find_chains_ver2. It picks the group with
 * the fewest chains of totalscore 2 or less, counting only odd totals.
 */
public static anywheresoftware.b4a.objects.collections.List  _cpu_game5(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _list_ret = null;
anywheresoftware.b4a.objects.collections.List _list_chains = null;
anywheresoftware.b4a.objects.collections.List _list_free_chains_groups = null;
anywheresoftware.b4a.objects.collections.List _l_needed_free_chain = null;
anywheresoftware.b4a.objects.collections.List _l_tmp_ret = null;
int _min_chain_len = 0;
int _i_groups = 0;
List _il_chain = null;
int _chain_len = 0;
int _ic = 0;
boolean _beasyfreechain = false;
int _i_chain = 0;
chain _cpc = null;
anywheresoftware.b4a.objects.collections.List _l_long_chains = null;
int _i_ii = 0;
chain _curr_chain = null;
int _i_pll = 0;
pline _cpll = null;
chain _temp_chain_min_state = null;
chain _lc_item = null;
_list_ret = new List();
_list_ret.Initialize();
// Same gate as level 4: turn planning runs only once the open-line list is empty.
if ((_openplines.getSize()<=0)) { 
_list_chains = new List();
_list_free_chains_groups = new List();
// Fills _list_chains with chains started from positive-score lines and the groups of free chains
// started from negative-score lines.
_find_chains_ver2(ba,_list_chains,_list_free_chains_groups);
// Becomes initialized only by choosing a group, and every group found is initialized, so it stays
// uninitialized only when there are no groups.
_l_tmp_ret = new List();
_l_needed_free_chain = new List();
// 1000 marks that no group with an odd count has been chosen; it survives only when no group has
// an odd count.
_min_chain_len = (int) (1000);
// pick the group with the smallest odd number of short chains
{
final int step14 = 1;
final int limit14 = (int) (_list_free_chains_groups.getSize()-1);
for (_i_groups = 0 ; (step14 > 0 && _i_groups <= limit14) || (step14 < 0 && _i_groups >= limit14) ; _i_groups = ((int)(0 + _i_groups + step14)) ) {
// Groups are stored as raw java.util.List objects, so each one is wrapped again here.
_il_chain = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_list_free_chains_groups.Get(_i_groups))));
_chain_len = (int) (0);
{
final int step16 = 1;
final int limit16 = (int) (_il_chain.getSize()-1);
for (_ic = 0 ; (step16 > 0 && _ic <= limit16) || (step16 < 0 && _ic >= limit16) ; _ic = ((int)(0 + _ic + step16)) ) {
if (((chain)(_il_chain.Get(_ic)))._totalscore<=2) { 
_chain_len = (int) (_chain_len+1);}
;
}
};
// Example: with counts 3, 1 and 2 the group counting 1 is picked; on a tie the earlier group stays
// because the comparison is strict.
if ((_chain_len%2==1)) { 
if ((_min_chain_len>_chain_len)) { 
_l_tmp_ret = _il_chain;
_min_chain_len = _chain_len;};
};
}
};
if ((_l_tmp_ret.IsInitialized()==Common.False) && (_list_free_chains_groups.getSize()>0)) { 
_l_tmp_ret = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_list_free_chains_groups.Get((int) (0)))));};
// True only when groups exist but none has an odd count.
_beasyfreechain = (_min_chain_len==1000);
if ((_list_free_chains_groups.getSize()==0)) { 
_beasyfreechain = Common.False;};
{
final int step33 = 1;
final int limit33 = (int) (_list_chains.getSize()-1);
for (_i_chain = 0 ; (step33 > 0 && _i_chain <= limit33) || (step33 < 0 && _i_chain >= limit33) ; _i_chain = ((int)(0 + _i_chain + step33)) ) {
_cpc = (chain)(_list_chains.Get(_i_chain));
// Every chain here starts from a positive-score line, so single-line chains are closable and are
// taken first.
if ((_cpc._chain_plines.getSize()==1)) { 
_list_ret.Add(_cpc._chain_plines.Get((int) (0)));}
;
}
};
_l_long_chains = new List();
_l_long_chains.Initialize();
{
final int step43 = 1;
final int limit43 = (int) (_list_chains.getSize()-1);
for (_i_ii = 0 ; (step43 > 0 && _i_ii <= limit43) || (step43 < 0 && _i_ii >= limit43) ; _i_ii = ((int)(0 + _i_ii + step43)) ) {
_curr_chain = (chain)(_list_chains.Get(_i_ii));
// Unlike level 4, loaded chains count as long too, and _scoring is not checked.
if ((_curr_chain._chain_plines.getSize()>1)) { 
_l_long_chains.Add((Object)(_curr_chain));};
}
};
// all long chains except the last one are taken completely
{
final int step51 = 1;
final int limit51 = (int) (_l_long_chains.getSize()-2);
for (_i_ii = 0 ; (step51 > 0 && _i_ii <= limit51) || (step51 < 0 && _i_ii >= limit51) ; _i_ii = ((int)(0 + _i_ii + step51)) ) {
_curr_chain = (chain)(_l_long_chains.Get(_i_ii));
{
final int step53 = 1;
final int limit53 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pll = 0 ; (step53 > 0 && _i_pll <= limit53) || (step53 < 0 && _i_pll >= limit53) ; _i_pll = ((int)(0 + _i_pll + step53)) ) {
_cpll = (pline)(_curr_chain._chain_plines.Get(_i_pll));
_list_ret.Add((Object)(_cpll));
}
};
}
};
if ((_l_long_chains.getSize()>0)) { 
_curr_chain = (chain)(_l_long_chains.Get(_l_long_chains.getSize()-1));
{
final int step118 = 1;
final int limit118 = (int) (_curr_chain._chain_plines.getSize()-1);
for (_i_pll = 0 ; (step118 > 0 && _i_pll <= limit118) || (step118 < 0 && _i_pll >= limit118) ; _i_pll = ((int)(0 + _i_pll + step118)) ) {
if ((_beasyfreechain==Common.True)) { 
// Lines are skipped only when beasyfreechain is true. Example: an unloaded chain of 3 lines yields
// indexes 0 and 2; a loaded chain of 4 yields 0 and 2, skipping 1 and 3.
if (((_i_pll==_curr_chain._chain_plines.getSize()-2) && (_curr_chain.isLoaded==Common.False)) ||  ((_i_pll==_curr_chain._chain_plines.getSize()-1) || (_i_pll==_curr_chain._chain_plines.getSize()-3)) && (_curr_chain.isLoaded==Common.True)) { 
if (true) continue;};
};
_cpll = (pline)(_curr_chain._chain_plines.Get(_i_pll));
_list_ret.Add((Object)(_cpll));
}
};
};
// Without free-chain groups there is no chain to open, so the planned lines are returned.
if ((_l_tmp_ret.IsInitialized()==Common.False)) { 
if (true) return _list_ret;};
_temp_chain_min_state = new chain();
{
anywheresoftware.b4a.BA.IterableList group21 = _l_tmp_ret;
int groupLen21 = group21.getSize()
;int index21 = 0;
;
for (; index21 < groupLen21;index21++){
_lc_item = (chain)(group21.Get(index21));
if ((_temp_chain_min_state.IsInitialized()==Common.False)) { 
_temp_chain_min_state = _lc_item;};
// Once the pick has totalscore 2 it is never replaced.
if ((((_lc_item._totalscore<_temp_chain_min_state._totalscore)) && ((_temp_chain_min_state.IsInitialized()==Common.False) || (_temp_chain_min_state._totalscore!=2)))) { 
_temp_chain_min_state = _lc_item;};
}
};
if ((_temp_chain_min_state.IsInitialized()==Common.True)) { 
// A chain with totalscore 2 is opened at its second line instead of its first.
if ((_temp_chain_min_state._totalscore==2)) { 
_list_ret.Add(_temp_chain_min_state._chain_plines.Get((int) (1)));
}else {
_list_ret.Add(_temp_chain_min_state._chain_plines.Get((int) (0)));
};
};
};
// Runs only when the planning branch was skipped, since both test the open list size and nothing
// in between changes that list.
if (((_openplines.getSize()>0))) { 
if ((_scoredplines.getSize()>0)) { 
_list_ret.Add(_scoredplines.Get(Common.Rnd((int) (0),_scoredplines.getSize())));
}else {
_list_ret.Add(_openplines.Get(Common.Rnd((int) (0),_openplines.getSize())));
};
};
if (true) return _list_ret;
return null;
}
/**
 * Builds chains over all board lines into a re-initialized list, so earlier contents are dropped.
 * Passes starting from scores 1 and 2 run before those from -1 and -2, so closing lines are
 * claimed by scoring chains first.
 */
public static String  _find_chains(BA ba,List _lst_ret_chains) throws Exception{
pline _cpl = null;
// lines already drawn get chain index -1, free lines 0
{
anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._actgame._plines;
int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_cpl = (pline)(group2.Get(index2));
if ((_cpl._drawnby>0)) { 
_cpl._chainindex = (int) (-1);
}else {
_cpl._chainindex = (int) (0);
};
}
};
_lst_ret_chains.Initialize();
// Each pass clears its 100 markers at its end, but chainindex stays set, so later passes skip
// lines already in a chain.
_find_chains_low(ba,_lst_ret_chains,(int) (1));
_find_chains_low(ba,_lst_ret_chains,(int) (2));
_find_chains_low(ba,_lst_ret_chains,(int) (-1));
_find_chains_low(ba,_lst_ret_chains,(int) (-2));
return "";
}
/**
 * Starts a chain at each free line whose stored _score equals _scoreneeded, then follows one path:
 * from the current line it takes the first free neighbor that scores 1 or more, with chain lines
 * counted as drawn, until none qualifies. Unlike _add_pline_to_chain it never branches, so each
 * chain is a simple path in neighbor order.
 */
public static String  _find_chains_low(BA ba,List _lst_ret_chains,int _scoreneeded) throws Exception{
pline _cpl = null;
pline _nw = null;
int _nw_score = 0;
pline _curr_pl = null;
pline _new_pl = null;
int _new_chain_index = 0;
chain _newchain = null;
int _i_chain = 0;
int _i_pl = 0;
_curr_pl = new pline();
_new_pl = new pline();
{
anywheresoftware.b4a.BA.IterableList group4 = mostCurrent._actgame._plines;
int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_cpl = (pline)(group4.Get(index4));
// Reads the stored score; lines placed in a chain by this or an earlier pass have a nonzero
// chainindex and are skipped.
if (((_cpl._chainindex==0) && (_cpl._score==_scoreneeded))) { 
// Chain indexes are 1-based list positions, so they never clash with 0 (free) or -1 (drawn).
_new_chain_index = (int) (_lst_ret_chains.getSize()+1);
_newchain = new chain();
_newchain._initialize(ba.processBA == null ? ba : ba.processBA);
_newchain._chain_plines.Add((Object)(_cpl));
_cpl._chainindex = (int) (_lst_ret_chains.getSize()+1);
// drawnby 100 temporarily marks lines already placed in a chain
_cpl._drawnby = (int) (100);
_curr_pl = _cpl;
while (_curr_pl!= null) {
_new_pl = null;
{
anywheresoftware.b4a.BA.IterableList group11 = _curr_pl._lst_neighbor_plines;
int groupLen11 = group11.getSize()
;int index11 = 0;
;
for (; index11 < groupLen11;index11++){
_nw = (pline)(group11.Get(index11));
if ((_nw._chainindex==0)) { 
_nw_score = _calcplinescore(ba,_nw);
if ((_nw_score>=1)) { 
// Only the neighbors' computed scores are added here; the start line's value comes from the switch
// below.
_newchain._totalscore = (int) (_newchain._totalscore+_nw_score);
_new_pl = _nw;
// Takes the first qualifying neighbor only; other branches stay free for later starts.
if (true) break;
};
}
}
};
_curr_pl = _new_pl;
if (_curr_pl!= null) { 
_newchain._chain_plines.Add((Object)(_curr_pl));
_curr_pl._chainindex = _new_chain_index;
_curr_pl._drawnby = (int) (100);};
}
// Starts of 1 and 2 give scoring chains and starts of 2 and -2 give loaded ones. Only positive
// starts add their own score to totalscore.
switch (BA.switchObjectToInt(_scoreneeded,(int) (1),(int) (2),(int) (-1),(int) (-2))) {
case 0: {
_newchain.isLoaded = Common.False;
_newchain._scoring = Common.True;
_newchain._totalscore = (int) (_newchain._totalscore+1);
 break; }
case 1: {
_newchain.isLoaded = Common.True;
_newchain._scoring = Common.True;
_newchain._totalscore = (int) (_newchain._totalscore+2);
 break; }
case 2: {
_newchain.isLoaded = Common.False;
_newchain._scoring = Common.False;
_newchain._totalscore = _newchain._totalscore;
 break; }
case 3: {
_newchain.isLoaded = Common.True;
_newchain._scoring = Common.False;
_newchain._totalscore = _newchain._totalscore;
 break; }
}
;
_lst_ret_chains.Add((Object)(_newchain));
};
}
};
{
anywheresoftware.b4a.BA.IterableList group37 = mostCurrent._actgame._plines;
int groupLen37 = group37.getSize()
;int index37 = 0;
;
for (; index37 < groupLen37;index37++){
_cpl = (pline)(group37.Get(index37));
// Clears the temporary marker after each pass. chainIndex stays set, so later passes still skip
// these lines. This relies on no drawn line having drawnby exactly 100.
if ((_cpl._drawnby==100)) { 
_cpl._drawnby = (int) (0);};
}
};
{
// Rescores every line of every chain in the list, earlier passes included, so their _score
// reflects the board without the temporary markers.
final int step41 = 1;
final int limit41 = (int) (_lst_ret_chains.getSize()-1);
for (_i_chain = 0 ; (step41 > 0 && _i_chain <= limit41) || (step41 < 0 && _i_chain >= limit41) ; _i_chain = ((int)(0 + _i_chain + step41)) ) {
{
final int step42 = 1;
final int limit42 = (int) (((chain)(_lst_ret_chains.Get(_i_chain)))._chain_plines.getSize()-1);
for (_i_pl = 0 ; (step42 > 0 && _i_pl <= limit42) || (step42 < 0 && _i_pl >= limit42) ; _i_pl = ((int)(0 + _i_pl + step42)) ) {
((pline)((chain)(_lst_ret_chains.Get(_i_chain)))._chain_plines.Get(_i_pl))._score = (int) (_calcplinescore(ba,(pline)(((chain)(_lst_ret_chains.Get(_i_chain)))._chain_plines.Get(_i_pl))));
}
};
}
};
return "";
}
/**
 * Collects chains started from lines whose stored score is positive (_need_score_pos true) or
 * negative (false); lines scoring 0 never start one. Chains grow through _add_pline_to_chain, and
 * their 100 markers are left for the caller to clear.
 */
public static String  _find_chains_low_ver2(BA ba,List _lst_ret_chains,boolean _need_score_pos) throws Exception{
pline _cpl = null;
int _new_chain_index = 0;
chain _newchain = null;
// the first chain is started only from a line that is not yet marked
{
anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._actgame._plines;
int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_cpl = (pline)(group2.Get(index2));
// (_score>0)==_need_score_pos together with _score!=0 selects positive scores for true and
// negative ones for false.
if ((((_cpl._chainindex==0) && ((_cpl._score>0)==_need_score_pos)) && (_cpl._score!=0) && (_cpl._visited==Common.False))) { 
_new_chain_index = (int) (_lst_ret_chains.getSize()+1);
_newchain = new chain();
_newchain._initialize(ba.processBA == null ? ba : ba.processBA);
_newchain._scoring = _need_score_pos;
_add_pline_to_chain(ba,_cpl,_newchain,_new_chain_index);
_lst_ret_chains.Add((Object)(_newchain));
// This loop yields at most one chain.
if (true) break;}
};
};
// No unvisited start line means no chains at all, which ends the group loop in _find_chains_ver2.
if ((_lst_ret_chains.getSize()==0)) { 
if (true) return "";};
{
anywheresoftware.b4a.BA.IterableList group16 = mostCurrent._actgame._plines;
int groupLen16 = group16.getSize()
;int index16 = 0;
;
for (; index16 < groupLen16;index16++){
_cpl = (pline)(group16.Get(index16));
// The visited flag is ignored here, so the rest of the group may start from lines that are already
// visited.
if ((((_cpl._chainindex==0) && ((_cpl._score>0)==_need_score_pos)) && (_cpl._score!=0))) { 
_new_chain_index = (int) (_lst_ret_chains.getSize()+1);
_newchain = new chain();
_newchain._initialize(ba.processBA == null ? ba : ba.processBA);
_newchain._scoring = _need_score_pos;
_add_pline_to_chain(ba,_cpl,_newchain,_new_chain_index);
_lst_ret_chains.Add((Object)(_newchain));}
};
};
return "";
}
/**
 * Positive chains are found once and keep drawnby 100 while the free-chain groups are searched,
 * so they count as drawn during that search. After each group, its first chain's lines are marked
 * and all its lines are released, so the next group partitions the same lines again.
 */
public static String  _find_chains_ver2(BA ba,List _lst_ret_chains,List _lst_ret_free_chains_groups) throws Exception{
pline _cpl = null;
List _l_f_ch = null;
chain _curch = null;
pline _cpls = null;
int _i = 0;
chain _curr_ch = null;
{
anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._actgame._plines;
int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_cpl = (pline)(group2.Get(index2));
if ((_cpl._drawnby>0)) { 
_cpl._chainindex = (int) (-1);
}else {
_cpl._chainindex = (int) (0);
};
// Visited flags persist across groups and decide which line starts each group.
_cpl._visited = Common.False;
}
};
_lst_ret_chains.Initialize();
_lst_ret_free_chains_groups.Initialize();
// Found first, so their 100 markers make the free-chain search below treat these lines as drawn.
_find_chains_low_ver2(ba,_lst_ret_chains,Common.True);
// Ends because each group marks at least its start line visited, and every later group needs an
// unvisited start line.
while (Common.True) {
_l_f_ch = new List();
_l_f_ch.Initialize();
_find_chains_low_ver2(ba,_l_f_ch,Common.False);
if ((_l_f_ch.getSize()==0)) { 
if (true) break;};
// Stores the underlying java.util.List, which _cpu_game5 wraps again.
_lst_ret_free_chains_groups.Add(_l_f_ch.getObject());
_curch = (chain)(_l_f_ch.Get((int) (0)));
{
anywheresoftware.b4a.BA.IterableList group19 = _curch._chain_plines;
int groupLen19 = group19.getSize()
;int index19 = 0;
;
for (; index19 < groupLen19;index19++){
_cpls = (pline)(group19.Get(index19));
_cpls._visited = Common.True;
}
};
// release the lines of this group so the next search can use them again
{
final int step24 = 1;
final int limit24 = (int) (_l_f_ch.getSize()-1);
for (_i = 0 ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24) ; _i = ((int)(0 + _i + step24)) ) {
_curr_ch = (chain)(_l_f_ch.Get(_i));
{
anywheresoftware.b4a.BA.IterableList group28 = _curr_ch._chain_plines;
int groupLen28 = group28.getSize()
;int index28 = 0;
;
for (; index28 < groupLen28;index28++){
_cpls = (pline)(group28.Get(index28));
_cpls._chainindex = (int) (0);
if ((_cpls._drawnby==100)) { 
_cpls._drawnby = (int) (0);};
// Rescored while the positive chains still carry 100, so these scores treat those lines as drawn.
_cpls._score = (int) (_calcplinescore(ba,_cpls));
}
};
}
};
}
{
// Final cleanup: clears the positive chains' markers and rescores every line against the real
// board; their chainindex values stay set.
anywheresoftware.b4a.BA.IterableList group33 = mostCurrent._actgame._plines;
int groupLen33 = group33.getSize()
;int index33 = 0;
;
for (; index33 < groupLen33;index33++){
_cpl = (pline)(group33.Get(index33));
if ((_cpl._drawnby==100)) { 
_cpl._drawnby = (int) (0);};
_cpl._score = (int) (_calcplinescore(ba,_cpl));
}
};
return "";
}
/**
 * Resets the three lists and puts every board line into both the unused and the open list.
 * _process_globals must have created the lists, and actgame._plines must already hold the board.
 */
public static String  _initialize(BA ba) throws Exception{
pline _cpl = null;
_unusedplines.Initialize();
_openplines.Initialize();
_scoredplines.Initialize();
{
anywheresoftware.b4a.BA.IterableList group5 = mostCurrent._actgame._plines;
int groupLen5 = group5.getSize()
;int index5 = 0;
;
for (; index5 < groupLen5;index5++){
_cpl = (pline)(group5.Get(index5));
_unusedplines.Add((Object)(_cpl));
_openplines.Add((Object)(_cpl));
}
};
return "";
}
/**
 * True when exactly one argument is true.
 */
public static boolean  _xor(BA ba,boolean _exp1,boolean _exp2) throws Exception{
if (true) return ((_exp1==Common.True) && (_exp2==Common.False)) || ((_exp1==Common.False) && (_exp2==Common.True));
return false;
}
/**
 * Creates the list wrappers without initializing them; _initialize does that.
 */
public static String  _process_globals() throws Exception{
_unusedplines = new List();
_openplines = new List();
_scoredplines = new List();
return "";
}
/**
 * Same bookkeeping as after_add_new_pline, but it rescores every line and prunes unused lines by
 * drawnby rather than by identity.
 */
public static String  _temp_clacl4debug(BA ba) throws Exception{
pline _cpl = null;
pline _itempl = null;
pline _itempl_ = null;
{
// Rescores every line first, so the pruning below uses current scores.
anywheresoftware.b4a.BA.IterableList group2 = mostCurrent._actgame._plines;
int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_cpl = (pline)(group2.Get(index2));
_cpl._score = (int) (_calcplinescore(ba,_cpl));
}
};
{
final int step6 = -1;
final int limit6 = 0;
// Walks backwards so RemoveAt does not shift entries that are still to be checked.
for (int i_unusedpl = (int) (_unusedplines.getSize()-1); (step6 > 0 && i_unusedpl <= limit6) || (step6 < 0 && i_unusedpl >= limit6) ; i_unusedpl = ((int)(0 + i_unusedpl + step6))) {
_itempl = (pline)(_unusedplines.Get(i_unusedpl));
if (_itempl._drawnby>0) { 
_unusedplines.RemoveAt(i_unusedpl);};
}
};
{
final int step12 = -1;
final int limit12 = (int) (0);
for (int opi = (int) (_openplines.getSize()-1); (step12 > 0 && opi <= limit12) || (step12 < 0 && opi >= limit12) ; opi = ((int)(0 + opi + step12))) {
_itempl_ = (pline)(_openplines.Get(opi));
if (((_itempl_._score!=0) || (_itempl_._drawnby>0))) {
_openplines.RemoveAt(opi);
};
}
};
// Checked after the loop, so the toast also shows when the list was already empty before this
// call.
if ((_openplines.getSize()==0)) {
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._g._appvars._strings[26]),Common.False);
};
_scoredplines.Initialize();
{
final int step24 = 1;
final int limit24 = (int) (mostCurrent._actgame._plines.getSize()-1);
for (int ipl = 0; (step24 > 0 && ipl <= limit24) || (step24 < 0 && ipl >= limit24); ipl = ((int)(0 + ipl + step24))) {
_itempl = (pline)(mostCurrent._actgame._plines.Get(ipl));
if ((_itempl._score>=1)) {
_scoredplines.Add((Object)(_itempl));
};
}
};
return "";
}
}
