<div id="trap_mgr_test">Trap Manager</div>
