<div>Database Check</div>
